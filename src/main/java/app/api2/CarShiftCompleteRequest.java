/*
 * Sends a shift id and a success flag to the car shift completion endpoint, and reports success to
 * listeners for any handled response without reading its body.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

public class CarShiftCompleteRequest extends BaseRequestTask {

    public String shiftId;
    public boolean succeeded;

    public CarShiftCompleteRequest(Context context, String sid, boolean suc) {
        super(context);
        shiftId = sid;
        succeeded = suc;
    }

    @Override
    void handleResponse(RequestThread requestTask) {
        notifyListeners(requestTask, 0, 0);
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("car/shift/complete");
    }

    @Override
    RequestParams buildParams() {
        RequestParams param = new RequestParams();
        param.put("sid", shiftId);
        // The flag is sent as the string "1" or "0", so succeeded=false sends succ=0.
        param.put("succ", succeeded ? "1" : "0");
        return param;
    }
}
