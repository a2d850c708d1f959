/*
 * Registers a user through a third-party login. The constructor gathers the phone number, code,
 * token, profile fields and device id, buildParams posts them to user/register3rd, and
 * handleResponse parses the reply with AppInit.parse into the value that getData returns.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

import app.user.UserManager;

import com.pelnora.ningbo110.model.AppInit;

import org.json.JSONObject;

public class Register3rdRequest extends BaseRequestTask {

	private AppInit appInit;
	private String phoneNumber;
	private String xToken;
	private String userName;
	private int gender;
	private String udid;
	private String code;
    private String other;
    private String avatar;

    public AppInit getData() {
    	return appInit;
    }
	/**
	 * The argument order differs from the field order: code comes second and x_token third, so
	 * callers must follow this signature rather than the order of the params.
	 */
	public Register3rdRequest(Context context, String phone_number,
                              String code, String x_token, String user_name,
                              int gender, String avatar, String other) {
		super(context);
		this.phoneNumber = phone_number;
		this.xToken = x_token;
		this.userName = user_name;
		this.gender = gender;
		this.code = code;
        // The device id is taken from UserManager at construction and is sent as udid.
        this.udid = UserManager.getDeviceId(context);
		this.avatar = avatar;
		this.other = other;
	}

	@Override
	void handleResponse(RequestThread theTask) {
        JSONObject object = theTask.getDataObject();
		AppInit info = AppInit.parse(object);
		// A null result from AppInit.parse is treated as failure 1/20489 and leaves getData
		// returning its previous value, which is null on a new instance.
		if (info != null) {
			appInit = info;
            notifyListeners(theTask, 0, 0);
		} else {
            notifyListeners(theTask, 1, 20489);
		}
	}
	
	@Override
	String getPath() {
        return ApiUrls.buildUrl("user/register3rd");
	}

	@Override
	RequestParams buildParams() {
		RequestParams params = new RequestParams();
		params.put("phone_number", phoneNumber);
		params.put("code", code);
		params.put("user_name", userName);
		params.put("gender", gender);
		params.put("udid", udid);
		params.put("avatar", avatar);
		params.put("other", other);
		params.put("xtoken", xToken);
		return params;
	}
}
