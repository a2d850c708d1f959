/*
 * Worker thread started by execute. It copies its request id to the owner, marks itself as a
 * network request (target 1), hands itself to getRequest when it has a URL, and then unregisters
 * itself.
 */
package app.api2;

class ApiGetThread extends BaseRequestTask.RequestThread {
	
	final BaseRequestTask owner;
	
	ApiGetThread(BaseRequestTask owner, String url, 
			RequestParams params, RequestParams bodies, long requestId) {
		owner.super(url, params, bodies, requestId);
		this.owner = owner;
	}

	@Override
	public void run() {
		BaseRequestTask.RequestThread requestTask = BaseRequestTask.currentTask();
		if (requestTask != null) {
			owner.requestId = requestTask.getRequestId();
			if (requestTask.getUrl() != null) {
				requestTask.setTarget(1);
				owner.getRequest(requestTask);
			}
		}
		owner.removeTask(requestTask);
	}

}
