/*
 * Cancels one lost-child report by id, sending an empty reason, and treats any handled response as
 * success.
 */
package app.api2;

import android.content.Context;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

import app.api.ApiUrls;

public class LostChildCancelRequest extends BaseRequestTask {
    private String lostId;

    public LostChildCancelRequest(Context context, String lostID) {
        super(context);
        lostId = lostID;
    }

    @Override
    void handleResponse(RequestThread requestTask) throws UnsupportedEncodingException, JSONException {

        notifyListeners(requestTask, 0, 0);
    }

    @Override
    String getPath() {
        // The id is formatted into the relative path before buildUrl runs, so id 7 gives
        // lost/child/7/cancel.
        return ApiUrls.buildUrl(String.format("lost/child/%s/cancel", lostId));
    }

    @Override
    RequestParams buildParams() {
        RequestParams param = new RequestParams();
        param.put("reason", "");
        return param;
    }
}
