/*
 * Worker thread started by executePost. It passes itself to the owner's postRequest and reports
 * failure 20489 when postRequest returns false or no current RequestThread is found. It then
 * removes itself from the owner's task records.
 */
package app.api2;

class ApiPostThread extends BaseRequestTask.RequestThread {
	final BaseRequestTask owner;

	ApiPostThread(BaseRequestTask owner, String url, 
			RequestParams params, RequestParams bodies, long requestId) {
		// The qualified super call is needed because RequestThread is an inner class, so every
		// thread is bound to the task that created it.
		owner.super(url, params, bodies, requestId);
		this.owner = owner;
	}
	
	@Override
	public void run() {
        boolean isSuccessed = false;
        BaseRequestTask.RequestThread requestTask = BaseRequestTask.currentTask();
        if (requestTask != null) {
            owner.requestId = requestTask.getRequestId();
            isSuccessed = owner.postRequest(requestTask);
        }
        if (!isSuccessed) {
            owner.notifyListeners(requestTask, 
            		1, 20489);
        }
        owner.removeTask(requestTask);
	}
	
}
