/*
 * Asks the server to delay the move identified by moveId, sending the position, a serialized
 * MoveContext and the delay amount.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

import com.google.gson.Gson;
import com.pelnora.ningbo110.model.MoveContext;
import com.pelnora.ningbo110.model.UserLocInfo;

public class MoveDelayRequest extends BaseRequestTask {

    private String moveId;
    private String contextJson;
    private UserLocInfo location;
    private long delay;

    public MoveDelayRequest(Context context, String moveId, MoveContext moveContext, UserLocInfo locInfo, long delay) {
        super(context);
        Gson gson = new Gson();
        // The move context is serialized once, here; later changes to the MoveContext object are
        // not sent.
        this.contextJson = gson.toJson(moveContext);
        this.moveId = moveId;
        this.location = locInfo;
        this.delay = delay;
    }

    @Override
    void handleResponse(BaseRequestTask.RequestThread task) {

        notifyListeners(task, 0, 0);
    }

    @Override
    String getPath() {
        // The format is applied to the built url, so moveId replaces %s after ApiUrls.buildUrl
        // runs.
        return String.format(ApiUrls.buildUrl("move/%s/delay"), moveId);
    }

    @Override
    RequestParams buildParams() {
        RequestParams params = new RequestParams();
        Gson gson = new Gson();
        // Unlike the context, the location is serialized with Gson each time parameters are built,
        // not with UserLocInfo.toJson().
        params.put("pos", gson.toJson(location));
        params.put("context", contextJson);
        params.put("move_id", moveId);
        // The delay is sent as decimal text, so 300 becomes "300".
        params.put("delay", String.valueOf(delay));
        return params;
    }
}
