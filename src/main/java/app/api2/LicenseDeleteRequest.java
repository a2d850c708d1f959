/*
 * Deletes a stored driving licence by posting its id as qid to user/driver/license/delete, and
 * reports success without reading the response body.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

/**
 * 删除驾驶证信息
 *
 */
public class LicenseDeleteRequest extends BaseRequestTask {
	/**
	 * Holds the constructor's qid argument, which is sent back under the same qid key.
	 */
	String licenseId;

	public LicenseDeleteRequest(Context context, String qid) {
		super(context);
        this.licenseId = qid;
	}

	@Override
	void handleResponse(RequestThread theTask) {
        notifyListeners(theTask, 0, 0);
	}

	@Override
	String getPath() {
		return ApiUrls.buildUrl("user/driver/license/delete");
	}

	@Override
	RequestParams buildParams() {
		RequestParams params = new RequestParams();
		params.put("qid", licenseId);
		return params;
	}
}
