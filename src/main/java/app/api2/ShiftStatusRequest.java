/*
 * Polls v2/car/shift/status for a shift, sending the last status the caller knew, and keeps the
 * returned progress and talk details.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

import com.pelnora.ningbo110.model.MoveCarItemProgress;
import com.pelnora.ningbo110.model.MoveCarStatusTalk;

import org.json.JSONObject;

public class ShiftStatusRequest extends BaseRequestTask {

    private String sid;
    /**
     * Starts at -1, so a request made before setLastStatus sends last_status="-1".
     */
    private int lastStatus = -1;
    private MoveCarItemProgress progress;
    private MoveCarStatusTalk talk;

    public ShiftStatusRequest(Context context, String sid) {
        super(context);
        this.sid = sid;
    }

    public void setLastStatus(int mode) {
        lastStatus = mode;
    }

    @Override
    void handleResponse(BaseRequestTask.RequestThread task) {
        JSONObject json = task.getDataObject();
        if (json != null) {
            // If there is no shift object, progress keeps its value from the previous response.
            JSONObject js = json.optJSONObject("shift");
            if (js != null) {
                MoveCarItemProgress pg = new MoveCarItemProgress();
                // status defaults to -1 when absent. A progress with status -1 clears the field to
                // null; any other status replaces it.
                pg.status = js.optInt("status", -1);
                pg.desc = js.optString("desc");
                pg.estimated_time = js.optInt("estimated_time");
                pg.estimated_total = js.optInt("estimated_total");
                pg.car_no = js.optString("car_no");
                if (pg.status != -1) {
                    progress = pg;
                }
                else progress = null;
            }
            js = json.optJSONObject("talk");
            // talk is replaced only when a talk object is present; otherwise the earlier one
            // stays.
            if (js != null) {
                MoveCarStatusTalk mst = new MoveCarStatusTalk();
                mst.avatar = js.optString("avatar");
                mst.new_comments = js.optInt("new_comments");
                talk = mst;
            }
        }
        // Success is reported even when the data object is missing, in which case neither field
        // changes.
        notifyListeners(task, 0, 0);
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("v2/car/shift/status");
    }

    @Override
    RequestParams buildParams() {
        RequestParams params = new RequestParams();
        params.put("sid", sid);
        params.put("last_status", String.valueOf(lastStatus));
        return params;
    }

    public MoveCarItemProgress getProgress() {
        return progress;
    }

    public MoveCarStatusTalk getTalk() {
        return talk;
    }
}
