/*
 * Connects a guardian by putting code into the URL path, with no query parameters. Any response
 * that passes the base error check is reported as success.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

public class GuardianConnectTask extends BaseRequestTask {

	private String code;
	
	public GuardianConnectTask(Context context, String code) {
		super(context);
		this.code = code;
	}

	@Override
	void handleResponse(RequestThread requestTask) {
		notifyListeners(requestTask,  0, 0);
	}

	@Override
	String getPath() {
		return String.format(ApiUrls.buildUrl("guardian/%s/connect"), code);
	}

	@Override
	RequestParams buildParams() {
		return null;
	}

}
