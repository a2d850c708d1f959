/*
 * Binds a driving licence: buildParams posts the licence number as jszh and the archive number as
 * dabh to driver/bind, and handleResponse keeps the sid from the reply for getSid.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

import org.json.JSONObject;

/**
 * 绑定驾驶证接口
 */
public class DriverBindRequest extends BaseRequestTask {

    private String sid;
    private String licenseNumber;
    private String archiveNumber;
    /**
     * The sid field is not set here; it stays null until a response is handled.
     */
    public DriverBindRequest(Context context, String num, String dabh) {
        super(context);
        this.licenseNumber = num;
        this.archiveNumber = dabh;
    }

    public String getSid() {
        return sid;
    }

    @Override
    void handleResponse(RequestThread theTask) {
    	JSONObject dataObj = theTask.getDataObject();
        // optString yields an empty string when the reply has no sid, and success is still
        // reported in that case.
        sid = dataObj.optString("sid");
        notifyListeners(theTask, 0, 0);
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("driver/bind");
    }

    @Override
    RequestParams buildParams() {
        RequestParams params = new RequestParams();
        params.put("jszh", licenseNumber);
        params.put("dabh", archiveNumber);
        return params;
    }
}
