/*
 * Sends a press action for the shift identified by sid to car/shift/press. Every response that
 * reaches handleResponse is reported as success without its data being read.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

public class ShiftPressRequest extends BaseRequestTask {

    private String sid;

    public ShiftPressRequest(Context context, String sid) {
        super(context);
        this.sid = sid;
    }

    @Override
    void handleResponse(BaseRequestTask.RequestThread task) {
        notifyListeners(task, 0, 0);
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("car/shift/press");
    }

    @Override
    RequestParams buildParams() {
        RequestParams params = new RequestParams();
        params.put("sid", sid);
        return params;
    }
}
