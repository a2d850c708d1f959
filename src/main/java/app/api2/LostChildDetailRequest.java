/*
 * Fetches the detail of one lost-child report by id and keeps the raw JSON object for getData. A
 * missing object is reported as failure code 20489.
 */
package app.api2;

import android.content.Context;

import org.json.JSONObject;

import app.api.ApiUrls;

public class LostChildDetailRequest extends BaseRequestTask {

    /**
     * Replaced on every response, including with null, so getData reflects only the latest reply.
     */
    JSONObject detail;
    String lostId;

    public LostChildDetailRequest(Context context, String lostID) {
        super(context);
        lostId = lostID;
    }

    @Override
    void handleResponse(RequestThread requestTask) {
        detail = requestTask.getDataObject();
        if (detail != null) {
            notifyListeners(requestTask, 0, 0);
        } else {
            notifyListeners(requestTask, 1, 20489);
        }
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl(String.format("lost/child/%s/detail", lostId));
    }

    @Override
    RequestParams buildParams() {
        return null;
    }

    public JSONObject getData() {
        return detail;
    }
}
