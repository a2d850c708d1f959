/*
 * Requests an SMS code for a phone number. The type picks one of five endpoints, and any response
 * passing the base error check is reported as success.
 */
package app.api2;

import android.content.Context;
import android.text.TextUtils;

import app.api.ApiUrls;

public class SmsCodeTask extends BaseRequestTask {

	private int type;
	private String smsCode = "";
	private String phone;
	
	public SmsCodeTask(Context context, String phone, int type) {
		super(context);
		this.type = type;
		this.phone = phone;
	}
	
	@Override
	void handleResponse(RequestThread requestTask) {
		notifyListeners(requestTask,  0, 0);
	}

	@Override
	String getPath() {
		// A type outside 1 to 5 gives a null path.
		if (type == 1) {
			return ApiUrls.buildUrl("sms/profile");
		} else if (2 == type) {
			return ApiUrls.buildUrl("sms/passwd");
		} else if (3 == type) {
			return ApiUrls.buildUrl("sms/phone");
		} else if (4 == type) {
			return ApiUrls.buildUrl("sms/passwd/reset");
		} else if (5 == type) {
			return ApiUrls.buildUrl("sms/register");
		}
		return null;
	}

	@Override
	RequestParams buildParams() {
		RequestParams param = new RequestParams();
		// code is sent only when smsCode is non-empty, while phone_number is always sent.
		if (!TextUtils.isEmpty(smsCode)) {
			param.put("code", smsCode);
		}
		param.put("phone_number", phone);
		return param;
	}

}
