/*
 * Calls user/logout with no parameters. Any response that reaches handleResponse is reported to
 * listeners as success without its data being read.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

public class LogoutRequest extends BaseRequestTask {

    public LogoutRequest(Context context) {
        super(context);
    }

    @Override
    void handleResponse(BaseRequestTask.RequestThread task) {

        notifyListeners(task, 0, 0);
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("user/logout");
    }

    @Override
    RequestParams buildParams() {
        return null;
    }
}
