/*
 * Unbinds one car by putting its id into the URL path. No parameters are sent, and any handled
 * response counts as success.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

public class CarUnbindRequest extends BaseRequestTask {

    private String carId;

    public CarUnbindRequest(Context context, String id) {
        super(context);
        carId = id;
    }

    @Override
    void handleResponse(RequestThread requestTask) {
        notifyListeners(requestTask, 0, 0);
    }

    @Override
    String getPath() {
        // The car id fills the %s in the string returned by buildUrl, so id 42 ends the path with
        // car/mycars/42/unbind.
        return String.format(ApiUrls.buildUrl("car/mycars/%s/unbind"), carId);
    }

    @Override
    RequestParams buildParams() {
        return null;
    }
}
