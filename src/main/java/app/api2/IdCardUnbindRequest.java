/*
 * Unbinds the current user's ID card with no parameters and reports any handled response to
 * listeners as success.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

public class IdCardUnbindRequest extends BaseRequestTask {
    public IdCardUnbindRequest(Context context) {
        super(context);
    }

    @Override
    void handleResponse(RequestThread requestTask) {
        notifyListeners(requestTask, 0, 0);
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("user/idcard/unbind");
    }

    @Override
    RequestParams buildParams() {


        return null;
    }

}
