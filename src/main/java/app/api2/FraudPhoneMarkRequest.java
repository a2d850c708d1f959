/*
 * Reports a phone number as fraudulent with a reason. The server's numeric result and description
 * are kept from the JSON reply for callers to read.
 */
package app.api2;

import android.content.Context;

import org.json.JSONObject;

import app.api.ApiUrls;

public class FraudPhoneMarkRequest extends BaseRequestTask {
    private String phoneNumber;
    private String reason;
    private int result;
    private String description;

    public FraudPhoneMarkRequest(Context context, String number, String reason) {
        super(context);
        phoneNumber = number;
        this.reason = reason;
    }


    @Override
    void handleResponse(RequestThread requestTask) {
        JSONObject jsonObject = requestTask.getDataObject();
        if (jsonObject != null) {
            // optInt gives 0 when result is missing, and cancelPending then reads that as true.
            result = jsonObject.optInt("result");
            description = jsonObject.optString("desc");
            notifyListeners(requestTask, 0, 0);
        } else {
            // A missing data object reports failure code 20489 and leaves result and description
            // as they were.
            notifyListeners(requestTask, 1, 20489);
        }
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("fraud/phone/mark");
    }

    @Override
    RequestParams buildParams() {
        RequestParams param = new RequestParams();
        param.put("phone_number", phoneNumber);
        param.put("reason", reason);
        return param;
    }


    /**
     * True when the stored result is 0, including before any response has arrived.
     */
    public boolean cancelPending() {
        return result == 0;
    }

    public String cancelPendingIfSingle() {
        return description;
    }
}
