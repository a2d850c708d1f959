/*
 * Resets a password through user/passwd/reset, sending the phone number, verification code and new
 * password. The reply is parsed as AppInit and kept for getData().
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

import com.pelnora.ningbo110.model.AppInit;

import org.json.JSONObject;

public class PasswordResetRequest extends BaseRequestTask {

    private String password;
    private String phone;
    private String code;
    private AppInit appInit; // data

    public PasswordResetRequest(Context ctx, String phone, String passwd, String code) {
        super(ctx);
        this.phone = phone;
        this.code = code;
        this.password = passwd;
    }

    public AppInit getData() {
        return appInit;
    }


    @Override
    void handleResponse(BaseRequestTask.RequestThread task) {
        JSONObject json = task.getDataObject();
        AppInit er = AppInit.parse(json);
        // A null from AppInit.parse reports status 1 with error 20489 and leaves any earlier
        // AppInit in place. A parsed result replaces it and reports success.
        if (er != null) {
            appInit = er;
            notifyListeners(task, 0, 0);
        } else {
            notifyListeners(task, 1, 20489);
        }

    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("user/passwd/reset");
    }

    @Override
    RequestParams buildParams() {
        // The three values are sent as given; nothing here checks them for null or empty.
        RequestParams params = new RequestParams();
        params.put("phone_number", phone);
        params.put("code", code);
        params.put("passwd", password);
        return params;
    }
}
