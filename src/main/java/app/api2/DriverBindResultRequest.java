/*
 * Queries the outcome of a driving licence binding by posting sid to driver/bind/result; the
 * response body is not read, so listeners only learn that the call came back.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

/**
 * 查询绑定驾驶证结果
 */
public class DriverBindResultRequest extends BaseRequestTask {

    private String sid;
    public DriverBindResultRequest(Context context, String sid) {
        super(context);
        this.sid = sid;
    }

    /**
     * Lets one instance be pointed at another sid before it is sent again, since buildParams reads
     * the field when it builds the parameters.
     */
    public void setSid(String sid) {
        this.sid = sid;
    }

    @Override
    void handleResponse(RequestThread theTask) {
        notifyListeners(theTask, 0, 0);
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("driver/bind/result");
    }

    @Override
    RequestParams buildParams() {
        RequestParams params = new RequestParams();
        params.put("sid", sid);
        return params;
    }
}
