/*
 * Same exchange as DriverDetailRequest but against driver/info/result, with the response mapped by
 * Gson into a LicenseDetailBean.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

import com.google.gson.Gson;
import com.pelnora.ningbo110.entity.bean.LicenseDetailBean;

import org.json.JSONObject;

/**
 * Document: 获取驾驶证状态和详细信息
 **/
public class DriverLicenseDetailRequest extends BaseRequestTask {

    private String sid;
    private LicenseDetailBean licenseDetail;

    public DriverLicenseDetailRequest(Context context, String sid) {
        super(context);
        this.sid = sid;
    }

    /**
     * Must run before the parameters are built to change the posted sid.
     */
    public void setSid(String sid) {
        this.sid = sid;
    }

    public LicenseDetailBean cancelPendingIfSingle() {
        return licenseDetail;
    }

    @Override
    void handleResponse(RequestThread requestTask) {

        JSONObject content = requestTask.getDataObject();

        // The data object only gates parsing; Gson maps the raw data string, not this object.
        if (content != null) {
            String responseContent = requestTask.getDataString();
            Gson gson = new Gson();
            // A null result is reported as status 1 with code 20489; malformed JSON throws from
            // fromJson before any listener is notified.
            licenseDetail = gson.fromJson(responseContent, LicenseDetailBean.class);

            if (licenseDetail != null) {
                notifyListeners(requestTask, 0, 0);
            } else {
                notifyListeners(requestTask, 1, 20489);
            }
        } else {
            notifyListeners(requestTask, 1, 20489);
        }
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("driver/info/result");
    }

    @Override
    RequestParams buildParams() {
        RequestParams param = new RequestParams();
        param.put("sid", sid);
        return param;
    }
}
