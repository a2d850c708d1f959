/*
 * Reads the profile from the profile endpoint, copying the real name, user name, avatar and gender
 * out of the response data object. isProfileEmpty then checks whether all of these are blank.
 */
package app.api2;

import android.content.Context;
import android.text.TextUtils;

import app.api.ApiUrls;

import org.json.JSONObject;

public class UserProfileRequest extends BaseRequestTask {

	private String realName;
	private String userName;
    public String avatar;
	private int gender;

	public UserProfileRequest(Context context) {
		super(context);
	}

	/**
	 * 返回真实姓名
	 * @return
	 */
	public String getRealName() {
		return realName;
	}

	@Override
	void handleResponse(RequestThread theTask) {
		JSONObject params = theTask.getDataObject();
		if (params != null) {
			// Missing keys become empty strings through optString, and a missing gender becomes 0
			// through optInt.
			realName = params.optString("real_name");
			userName = params.optString("user_name");
            avatar = params.optString("avatar");
			gender = params.optInt("gender");
            notifyListeners(theTask, 0, 0);
		} else {
            notifyListeners(theTask, 1, 20489);
		}
	}

	@Override
	String getPath() {
        return ApiUrls.buildUrl("profile");
	}

	@Override
	RequestParams buildParams() {
		return null;
	}

    /**
     * Returns true only when every string is null or empty and gender is 0, which also holds
     * before any response is handled.
     */
    public boolean isProfileEmpty() {
        return TextUtils.isEmpty(realName) && TextUtils.isEmpty(userName)
                && TextUtils.isEmpty(avatar) && gender == 0;
    }
}
