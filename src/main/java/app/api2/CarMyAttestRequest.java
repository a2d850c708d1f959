/*
 * Fetches the qualification certificate record the user submitted. buildParams sends the session
 * id as sid to v2/car/myattest, and handleResponse maps the whole response text onto a CarMyAttest
 * with Gson before notifying listeners.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

import com.google.gson.Gson;
import com.pelnora.ningbo110.model.CarMyAttest;

/**
 * 获取用户提交的资质证书信息
 */
public class CarMyAttestRequest extends BaseRequestTask {
    private CarMyAttest myAttest;
    private String sid;

    public CarMyAttestRequest(Context context, String mSid) {
        super(context);
        this.sid = mSid;
    }

    public CarMyAttest getMyAttest() {
        return myAttest;
    }

    @Override
    void handleResponse(RequestThread theTask) {
        String data = theTask.getDataString();
        try {
            // Any Gson exception lands in the catch, so listeners get the failure pair 1/20489 and
            // myAttest keeps its previous value, which is null on a new instance.
            myAttest = new Gson().fromJson(data, CarMyAttest.class);
            notifyListeners(theTask, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
            notifyListeners(theTask, 1, 20489);
        }
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("v2/car/myattest");
    }

    @Override
    RequestParams buildParams() {
        RequestParams params = new RequestParams();
        params.put("sid", sid);
        return params;
    }
}
