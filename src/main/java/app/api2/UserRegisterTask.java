/*
 * Registers a user with xToken, a name and a gender sent as a decimal string. On success it keeps
 * the AppInit parsed from the data object for getData. A null parse result is reported as failure
 * 20489 and leaves the previous data unchanged.
 */
package app.api2;

import android.content.Context;

import com.pelnora.ningbo110.model.AppInit;

import org.json.JSONObject;

import app.api.ApiUrls;

public class UserRegisterTask extends BaseRequestTask 
{
	private String xToken;
	private String userName;
	private int gender;
	private AppInit data;

	public AppInit getData() {
		return data;
	}

	public UserRegisterTask(Context context, String x_token, String nam, int gen) {
		super(context);
		this.xToken = x_token;
		this.userName = nam;
		this.gender = gen;
	}

	@Override
	void handleResponse(RequestThread requestTask) {
		JSONObject object = requestTask.getDataObject();
		AppInit info = AppInit.parse(object);
		if (info != null) {
		    data = info;
			notifyListeners(requestTask, 0, 0);
			return;
		}
		notifyListeners(requestTask, 1, 20489);
	}

	@Override
	String getPath() {
		return ApiUrls.buildUrl("user/register");
	}

	@Override
	RequestParams buildParams() {
		RequestParams param = new RequestParams();
		param.put("xtoken", xToken);
		param.put("user_name", userName);
		param.put("gender", String.valueOf(gender));
		return param;
	}

}
