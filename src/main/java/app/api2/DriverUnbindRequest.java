/*
 * Calls driver/unbind with no parameters and reports success to listeners whatever the response
 * holds.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

/**
 * Document: 解绑驾驶证
 **/
public class DriverUnbindRequest extends BaseRequestTask {

    public DriverUnbindRequest(Context context) {
        super(context);
    }

    @Override
    void handleResponse(RequestThread requestTask) {
        notifyListeners(requestTask, 0, 0);
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("driver/unbind");
    }

    @Override
    RequestParams buildParams() {
        // Returning null means no parameters are added.
        return null;
    }
}
