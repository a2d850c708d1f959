/*
 * Requests an SMS verification code for a phone number, sending a numeric cause and the device id
 * read at construction. Any handled response counts as success.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;
import app.user.UserManager;

public class SmsCodeRequest extends BaseRequestTask {
    private String phone;
    private String udid;
    private int cause;

    public SmsCodeRequest(Context context, String phone_number, int cause) {
        super(context);
        phone = phone_number;
        this.cause = cause;
        // The device id is read once here, so it stays fixed for this request's lifetime.
        udid = UserManager.getDeviceId(context);
    }

    public String cancelPendingIfSingle() {
        return phone;
    }

    @Override
    void handleResponse(RequestThread requestTask) {
        notifyListeners(requestTask, 0, 0);
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("common/smscode/v2");
    }

    @Override
    RequestParams buildParams() {

        RequestParams param = new RequestParams();
        param.put("phone_number", phone);
        // cause is sent as a decimal string, so cause 2 sends cause=2.
        param.put("cause", String.valueOf(cause));
        param.put("udid", udid);
        return param;
    }
}
