/*
 * Sends a phone number to fraud/phone/query and keeps the sid the server returns.
 * FraudPhoneResultRequest takes an sid as its own parameter.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

import org.json.JSONObject;

public class FraudPhoneQueryRequest extends BaseRequestTask {

    private String phoneNumber;
    private String sid;

    public FraudPhoneQueryRequest(Context context, String phoneNumber) {
        super(context);
        this.phoneNumber = phoneNumber;
    }

    @Override
    void handleResponse(BaseRequestTask.RequestThread task) {
        JSONObject json = task.getDataObject();
        // A missing data object is reported as failure (status 1, error 20489). Otherwise
        // optString yields an empty sid when the key is absent, and success is still reported.
        if (json != null) {
            sid = json.optString("sid");
            notifyListeners(task, 0, 0);
        }
        else {
            notifyListeners(task, 1, 20489);
        }
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("fraud/phone/query");
    }

    @Override
    RequestParams buildParams() {
        RequestParams params = new RequestParams();
        params.put("phone_number", phoneNumber);
        return params;
    }

    public String getSid() {
        return sid;
    }
}
