/*
 * Asks user/driver/info for a sid, with no parameters, and keeps it for cancelPendingIfSingle.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

import org.json.JSONObject;

public class UserDriverInfoRequest extends BaseRequestTask {
    private String sid;

    public UserDriverInfoRequest(Context context) {
        super(context);
    }

    @Override
    void handleResponse(RequestThread requestTask) {
        JSONObject content = requestTask.getDataObject();

        if (content != null) {
            // optString returns an empty string when sid is missing, and that is still reported as
            // success.
            sid = content.optString("sid");
            notifyListeners(requestTask, 0, 0);
        } else {
            // Without a data object, listeners get status 1 with code 20489 and sid keeps its
            // previous value.
            notifyListeners(requestTask, 1, 20489);
        }
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("user/driver/info");
    }

    @Override
    RequestParams buildParams() {
        return null;
    }

    /**
     * Null until a data object has arrived.
     */
    public String cancelPendingIfSingle() {
        return sid;
    }
}
