/*
 * Posts a sid to user/driver/info/result and parses the data object into a LicenseDetail, which
 * callers read back through cancelPendingIfSingle.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

import com.pelnora.ningbo110.model.LicenseDetail;

import org.json.JSONObject;

/**
 * Document: 获取驾驶证状态和详细信息
 **/
public class DriverDetailRequest extends BaseRequestTask {
    private String sid;
    private LicenseDetail licenseDetail;

    public DriverDetailRequest(Context context, String sid) {
        super(context);
        this.sid = sid;
    }


    /**
     * Changes the sid that buildParams sends, so it has to be called before the request runs.
     */
    public void setSid(String sid) {
        this.sid = sid;
    }

    @Override
    void handleResponse(RequestThread requestTask) {
        JSONObject content = requestTask.getDataObject();

        if (content != null) {
            // A null parse result is stored too, replacing any earlier detail, and is reported as
            // status 1 with code 20489.
            licenseDetail = LicenseDetail.parse(content);

            if (licenseDetail != null) {
                notifyListeners(requestTask, 0, 0);
            } else {
                notifyListeners(requestTask, 1, 20489);
            }
        } else {
            notifyListeners(requestTask, 1, 20489);
        }
    }

    /**
     * Null before a response arrives.
     */
    public LicenseDetail cancelPendingIfSingle() {
        return licenseDetail;
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("user/driver/info/result");
    }

    @Override
    RequestParams buildParams() {
        RequestParams param = new RequestParams();
        param.put("sid", sid);
        return param;
    }
}
