/*
 * Unbinds a violation record by sending its id as vio_id and the plate as hphm. Any response
 * passing the base error check is reported as success.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

public class UnbindViolationTask extends BaseRequestTask{
	
	private String vioId;
	private String plate;
	
	public UnbindViolationTask(Context context, String vio_id, String hphm) {
		super(context);
		vioId = vio_id;
		plate = hphm;
	}

	@Override
	void handleResponse(RequestThread requestTask) {
		notifyListeners(requestTask,  0, 0);
	}

	@Override
	String getPath() {
		return ApiUrls.buildUrl("violation/user/unbind");
	}

	@Override
	RequestParams buildParams() {
		RequestParams param = new RequestParams();
		param.put("vio_id", vioId);
		param.put("hphm", plate);
		return param;
	}

}
