/*
 * Sends a record request for a udid and a move id, and reports success for any response.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

public class AskRecordRequest extends BaseRequestTask {
    private String moveId;
    private String udid;

    public AskRecordRequest(Context context, String udid, String move_id) {
        super(context);
        this.udid = udid;
        this.moveId = move_id;
    }

    @Override
    void handleResponse(RequestThread requestTask) {
        notifyListeners(requestTask, 0, 0);
    }

    @Override
    String getPath() {
        // The udid fills the %s that buildUrl must leave intact, and it is also sent again as
        // udid_id in the parameters.
        return String.format(ApiUrls.buildUrl("ask/%s/rec"), udid);
    }

    @Override
    RequestParams buildParams() {
        RequestParams param = new RequestParams();
        param.put("udid_id", udid);
        param.put("move_id", moveId);
        return param;
    }
}
