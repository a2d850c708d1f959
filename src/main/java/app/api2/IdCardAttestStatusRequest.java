/*
 * Reads the current user's identity attestation status from v3/idcard/attest/apply/status into a
 * UserIdStatus. The request opts into the base class's result cache, using a per-user key in
 * category "1". handleResponse copies each known field with org.json opt accessors, so absent keys
 * become 0 or empty strings, and then always reports success.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;
import app.user.UserManager;

import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.model.UserIdStatus;

import org.json.JSONObject;

public class IdCardAttestStatusRequest extends BaseRequestTask {

    private UserIdStatus userIdStatus;

    public IdCardAttestStatusRequest(Context context) {
        super(context);
    }

    public UserIdStatus getUserIdStatus() {
        return userIdStatus;
    }

    @Override
    void handleResponse(BaseRequestTask.RequestThread task) {
        JSONObject json = task.getDataObject();
        // A fresh UserIdStatus replaces any earlier one on each response.
        userIdStatus = new UserIdStatus();
        userIdStatus.status = json.optInt("status");
        userIdStatus.failure_desc = json.optString("failure_desc");
        userIdStatus.fail_idcard = json.optString("fail_idcard");
        userIdStatus.fail_name = json.optString("fail_name");
        userIdStatus.fail_type = json.optInt("fail_type");
        userIdStatus.times = json.optInt("times");
        userIdStatus.limit_tips = json.optString("limit_tips");
        userIdStatus.max_times = json.optString("max_times");
        userIdStatus.verified_max_times = json.optString("verified_max_times");
        JSONObject jsInfo = json.optJSONObject("user_info");
        // user_info is optional; when it is absent, the nested Info stays unset on the new object.
        if (jsInfo != null) {
            userIdStatus.user_info = new UserIdStatus.Info();
            userIdStatus.user_info.idcard = jsInfo.optString("idcard");
            userIdStatus.user_info.name = jsInfo.optString("name");
            userIdStatus.user_info.phone_number = jsInfo.optString("phone_number");
        }

        notifyListeners(task, 0, 0);
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("v3/idcard/attest/apply/status");
    }

    @Override
    RequestParams buildParams() {
        return null;
    }

    @Override
    protected boolean isCacheEnabled() {
        return true;
    }

    @Override
    protected String getCacheKey() {
        // cached per user
        String user_id = UserManager.getCurrentUser(PelnoRaApp.getAppContext()).user_id;
        // A user_id of "42" gives the key "UserIdStatusRequestData_42", so each user id gets its
        // own entry.
        return "UserIdStatusRequestData_" + user_id;
    }

    @Override
    protected String getCacheCategory() {
        return "1";
    }

    @Override
    protected boolean shouldCacheResult() {
        return true;
    }
}
