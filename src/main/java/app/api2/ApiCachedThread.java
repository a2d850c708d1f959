/*
 * Worker thread started by executeWithTarget. On its own thread it fetches over the network for
 * target 1, or from the cache for target 3 when caching is enabled. If nothing was started or
 * found, it reports failure 20489, then unregisters itself from its owner.
 */
package app.api2;

class ApiCachedThread extends BaseRequestTask.RequestThread {
	
	final BaseRequestTask owner;
	
	ApiCachedThread(BaseRequestTask owner, String url, 
			RequestParams params, RequestParams bodies, long requestId) {
		owner.super(url, params, bodies, requestId);
		this.owner = owner;
	}
	
	@Override
	public void run() 
	{
		// Stays false for any target other than 1 or 3, so such a target always ends in the
		// failure notice.
		boolean isCacheEnable = false;
		BaseRequestTask.RequestThread requestTask = BaseRequestTask.currentTask();
		if (requestTask != null) {
			owner.requestId = requestTask.getRequestId();
			int requestTarget = requestTask.getTarget();
			if (requestTarget == 1) {
				isCacheEnable = owner.getRequest(requestTask);
			} else if (requestTarget == 3) {
				if (owner.isCacheEnabled()) {
					isCacheEnable = owner.loadFromCache(requestTask);
				}
			}
		}
		if (!isCacheEnable) {
			owner.notifyListeners(requestTask, 
					1, 20489);
		}
		owner.removeTask(requestTask);
	}
}
