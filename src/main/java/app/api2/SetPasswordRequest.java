/*
 * Sets the account password, backed by a verification code, and reports any handled response to
 * listeners as success.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

public class SetPasswordRequest extends BaseRequestTask {

    private String password;
    private String verifyCode;

    public SetPasswordRequest(Context context, String pwd, String code) {
        super(context);
        password = pwd;
        verifyCode = code;
    }

    @Override
    void handleResponse(RequestThread requestTask) {

        notifyListeners(requestTask, 0, 0);
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("user/passwd");
    }

    @Override
    RequestParams buildParams() {
        RequestParams param = new RequestParams();
        // The password is sent under the key passwd exactly as given.
        param.put("passwd", password);
        param.put("code", verifyCode);
        return param;
    }
}
