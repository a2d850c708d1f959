/*
 * Listener that FileDownloadThread attaches to its DownloadFileTask. It passes the task's final
 * statuses on to the owning GenericRequest and removes the task from the shared downloadTasks map.
 */
package app.api2;

import app.request.BaseTask;

class DownloadStatusListener implements BaseTask.Listener {
    final FileDownloadThread thread;

    DownloadStatusListener(FileDownloadThread thread) {
        this.thread = thread;
    }

    @Override
    public void onUpdate(BaseTask task, int status, Object obj) {
        // Status 5 reports completion with the file name; statuses 6, 8 and 9 report an error. Any
        // other status is ignored and leaves the entry in downloadTasks.
        if (status == 5) {
            thread.owner.notifyComplete(thread.context, thread.filename);
            GenericRequest.downloadTasks.remove(thread.requestId);
        }
        else if (status == 6
                || status == 9
                || status == 8) {
            thread.owner.notifyError(thread.context);
            GenericRequest.downloadTasks.remove(thread.requestId);
        }
    }
}
