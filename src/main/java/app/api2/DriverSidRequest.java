/*
 * Exchanges an hid for a sid at user/driver/license and keeps the sid for cancelPendingIfSingle.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

import org.json.JSONObject;

/**
 * Document: 提交驾驶证信息
 **/
public class DriverSidRequest extends BaseRequestTask {

    private String hid;
    private String sid;

    public DriverSidRequest(Context context, String hid) {
        super(context);
        this.hid = hid;
    }

    public String cancelPendingIfSingle() {
        return sid;
    }

    @Override
    void handleResponse(RequestThread requestTask) {

        JSONObject content = requestTask.getDataObject();

        if (content != null) {
            // A missing sid becomes an empty string through optString and is still reported as
            // success.
            sid = content.optString("sid");
            notifyListeners(requestTask, 0, 0);
        } else {
            notifyListeners(requestTask, 1, 20489);
        }
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("user/driver/license");
    }

    @Override
    RequestParams buildParams() {
        RequestParams param = new RequestParams();
        // The hid is sent under the key qid.
        param.put("qid", hid);
        return param;
    }
}
