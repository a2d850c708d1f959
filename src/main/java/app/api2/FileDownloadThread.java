/*
 * Background thread that GenericRequest.downloadFile starts. It downloads the owner's url into a
 * file after registering the task under its request id.
 */
package app.api2;

import android.content.Context;

import app.request.DownloadFileTask;

class FileDownloadThread extends Thread {

    final Context context;
    final String filename;
    final GenericRequest owner;
    final boolean reDownload;
    final long requestId;

    FileDownloadThread(
            GenericRequest owner,
            boolean reDownload,
            String filename,
            Context context,
            long requestId) {
        this.owner = owner;
        this.reDownload = reDownload;
        this.filename = filename;
        this.context = context;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        // Uses the owner's raw url field and context, not getPath(), so the address is not passed
        // through ApiUrls.buildUrl.
        DownloadFileTask dft = new DownloadFileTask(owner.context, owner.url, reDownload);
        dft.setFilePath(filename);
        dft.addListener(new DownloadStatusListener(this));
        // Registered before download() starts, so DownloadStatusListener can remove the entry when
        // a final status arrives.
        GenericRequest.downloadTasks.put(requestId, dft);
        dft.download();
    }
}
