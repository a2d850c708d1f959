/*
 * Submits jszh and dabh with force_update "1" and auto_bind "0", and keeps the sid the response
 * returns.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

import org.json.JSONObject;

/**
 * Document: 提交驾驶证信息
 **/
public class DriverInfoRequest extends BaseRequestTask {
    private String sid;
    private String jszh;
    private String dabh;

    /**
     * Null until a response with a data object has been handled.
     */
    public String cancelPendingIfSingle() {
        return sid;
    }

    public DriverInfoRequest(Context context, String num, String dabh) {
        super(context);
        this.jszh = num;
        this.dabh = dabh;
    }

    @Override
    void handleResponse(RequestThread requestTask) {
        JSONObject content = requestTask.getDataObject();

        if (content != null) {
            // optString gives an empty string when sid is absent, and that still counts as
            // success.
            sid = content.optString("sid");
            notifyListeners(requestTask, 0, 0);
        } else {
            notifyListeners(requestTask, 1, 20489);
        }
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("driver/info");
    }

    @Override
    RequestParams buildParams() {
        RequestParams param = new RequestParams();
        param.put("jszh", jszh);
        param.put("dabh", dabh);
        param.put("force_update", "1");
        param.put("auto_bind", "0");
        return param;
    }
}
