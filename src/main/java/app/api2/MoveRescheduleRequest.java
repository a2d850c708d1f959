/*
 * Asks the server to reschedule the move identified by moveId, sending the position, a serialized
 * MoveContext and an expect value.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

import com.google.gson.Gson;
import com.pelnora.ningbo110.model.MoveContext;
import com.pelnora.ningbo110.model.UserLocInfo;

public class MoveRescheduleRequest extends BaseRequestTask {

    private String locationJson;
    private String contextJson;
    private String moveId;
    private int expect;

    public MoveRescheduleRequest(Context context, UserLocInfo locInfo, MoveContext moveContext, String moveId, int expect) {
        super(context);
        // Both location and context are turned into JSON strings here, so the request carries
        // their state at construction. locInfo must not be null, since toJson is called on it.
        this.locationJson = locInfo.toJson();
        Gson gson = new Gson();
        this.contextJson = gson.toJson(moveContext);
        this.moveId = moveId;
        this.expect = expect;
    }

    @Override
    void handleResponse(BaseRequestTask.RequestThread task) {

        notifyListeners(task, 0, 0);
    }

    @Override
    String getPath() {
        // moveId fills %s in the url after ApiUrls.buildUrl runs, and it also goes in the body as
        // move_id.
        return String.format(ApiUrls.buildUrl("move/%s/reschedule"), moveId);
    }

    @Override
    RequestParams buildParams() {
        RequestParams params = new RequestParams();
        params.put("pos", locationJson);
        params.put("context", contextJson);
        params.put("move_id", moveId);
        // expect is sent as decimal text, so 2 becomes "2".
        params.put("expect", String.valueOf(expect));
        return params;
    }
}
