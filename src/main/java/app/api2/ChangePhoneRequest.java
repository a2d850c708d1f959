/*
 * Asks the server to change the account's phone number, backed by a verification code. Any handled
 * response is passed to listeners as success.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

public class ChangePhoneRequest extends BaseRequestTask {

    private String phoneNumber;
    private String code;

    public ChangePhoneRequest(Context context, String phone, String vCode) {
        super(context);
        phoneNumber = phone;
        code = vCode;
    }


    @Override
    void handleResponse(RequestThread requestTask) {
        notifyListeners(requestTask, 0, 0);
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("user/changephone");
    }

    @Override
    RequestParams buildParams() {
        RequestParams param = new RequestParams();
        // Both values are sent as given, with no local validation before sending.
        param.put("phone_number", phoneNumber);
        param.put("code", code);
        return param;
    }
}
