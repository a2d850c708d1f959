/*
 * Updates the user's name, gender and avatar by posting them to v2/user/profile/update. The
 * response body is ignored, and success is reported as soon as the response is handled.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

public class ProfileUpdateRequest extends BaseRequestTask {

    private String name;
    private String avatar;
    private int gender;

    public ProfileUpdateRequest(Context context, String name, int gender, String avatar) {
        super(context);
        this.gender = gender;
        this.name = name;
        this.avatar = avatar;
    }

    /**
     * 返回用户名
     * @return
     */
    public String getName() {
        // Returns the name passed to the constructor, not a value from the server; getGender works
        // the same way.
        return name;
    }

    /**
     * 返回性别
     * @return
     */
    public int getGender() {
        return gender;
    }

    @Override
    void handleResponse(RequestThread theTask) {
        notifyListeners(theTask, 0, 0);
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("v2/user/profile/update");
    }

    @Override
    RequestParams buildParams() {
        RequestParams params = new RequestParams();
        params.put("user_name", name);
        // gender is sent as its decimal text; for example, 2 becomes "2".
        params.put("gender", String.valueOf(gender));
        params.put("avatar", avatar);
        return params;
    }
}
