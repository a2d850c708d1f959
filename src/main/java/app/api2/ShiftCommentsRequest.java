/*
 * Loads the comments for the shift identified by sid from car/shift/comments. When the caller has
 * set a last time, it asks only for comments after it. It exposes the comments along with the
 * returned session flag. Each response with a comments array replaces the list, and entries that
 * are not objects or that MoveCarMSGItem.parse rejects are skipped.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

import com.pelnora.ningbo110.model.MoveCarMSGItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShiftCommentsRequest extends BaseRequestTask {

    private String sid;
    private long lastTime;
    private int sessionFlag;
    private ArrayList<MoveCarMSGItem> comments;

    public ShiftCommentsRequest(Context context, String sid) {
        super(context);
        this.sid = sid;
    }

    /**
     * Must be set before the parameters are built; a value of 0 or less leaves the last parameter
     * out.
     */
    public void setLastTime(long last) {
        this.lastTime = last;
    }

    public long getLastTime() {
        return lastTime;
    }

    public ArrayList<MoveCarMSGItem> getComments() {
        return comments;
    }

    public int getSessionFlag() {
        return sessionFlag;
    }

    @Override
    void handleResponse(BaseRequestTask.RequestThread task) {
        JSONObject json = task.getDataObject();
        if (json != null) {
            // Defaults to 0 when session_flag is absent.
            sessionFlag = json.optInt("session_flag", 0);
            JSONArray arr = json.optJSONArray("comments");
            // Without a comments array, the previous list (or null) is kept and success is still
            // reported.
            if (arr != null) {
                comments = new ArrayList<>();
                for (int i = 0; i < arr.length(); ++i) {
                    JSONObject js = arr.optJSONObject(i);
                    if (js != null) {
                        MoveCarMSGItem item = MoveCarMSGItem.parse(js);
                        if (item != null) {
                            comments.add(item);
                        }
                    }
                }
            }
            notifyListeners(task, 0, 0);
        }
        else {
            // Only a missing data object counts as failure, reported as status 1 with error 20489.
            notifyListeners(task, 1, 20489);
        }
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("car/shift/comments");
    }

    @Override
    RequestParams buildParams() {
        RequestParams params = new RequestParams();
        params.put("sid", sid);
        if (lastTime > 0) {
            // For example, setLastTime(1700) adds last=1700, while the default of 0 sends the
            // request without it.
            params.put("last", lastTime);
        }
        return params;
    }
}
