/*
 * Asks fraud/phone/result for the outcome belonging to an sid and stores the parsed
 * FraudPhoneResult for getResult().
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

import com.pelnora.ningbo110.model.FraudPhoneResult;

import org.json.JSONObject;

public class FraudPhoneResultRequest extends BaseRequestTask {

    private String sid;
    private FraudPhoneResult result;

    public FraudPhoneResultRequest(Context context, String sid) {
        super(context);
        this.sid = sid;
    }

    @Override
    void handleResponse(BaseRequestTask.RequestThread task) {
        JSONObject json = task.getDataObject();
        FraudPhoneResult result = FraudPhoneResult.parse(json);
        // Success is reported only when FraudPhoneResult.parse returns an object. Otherwise
        // listeners get status 1 with error 20489, and the field keeps its earlier value.
        if (result != null) {
            this.result = result;
            notifyListeners(task, 0, 0);
        }
        else {
            notifyListeners(task, 1, 20489);
        }
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("fraud/phone/result");
    }

    @Override
    RequestParams buildParams() {
        RequestParams params = new RequestParams();
        params.put("sid", sid);
        return params;
    }

    /**
     * Null until a response has been parsed successfully.
     */
    public FraudPhoneResult getResult() {
        return result;
    }
}
