/*
 * Loads one ID card record by its info id and exposes the card number, real name and image value
 * returned.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

import org.json.JSONObject;

public class IdCardInfoRequest extends BaseRequestTask {

    private String infoId;
    private String idCardNo;
    private String realName;
    private String userImg;

    public IdCardInfoRequest(Context context, String infoId) {
        super(context);
        this.infoId = infoId;
    }

    @Override
    void handleResponse(BaseRequestTask.RequestThread task) {
        // Missing keys become empty strings through optString, and success is reported either way.
        JSONObject json = task.getDataObject();
        idCardNo = json.optString("idcard_no");
        realName = json.optString("real_name");
        userImg = json.optString("user_img");

        notifyListeners(task, 0, 0);
    }

    @Override
    String getPath() {
        // The id is inserted before ApiUrls.buildUrl is applied; infoId "abc" gives
        // "idcard/info/abc".
        return ApiUrls.buildUrl(String.format("idcard/info/%s", infoId));
    }

    @Override
    RequestParams buildParams() {
        return null;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getRealName() {
        return realName;
    }

    public String getUserImg() {
        return userImg;
    }
}
