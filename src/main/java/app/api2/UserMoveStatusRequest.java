/*
 * Reads the user's move status from user/status/shift into a UserMoveCarStatus, available through
 * getData().
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

import com.pelnora.ningbo110.model.UserMoveCarStatus;

import org.json.JSONObject;

public class UserMoveStatusRequest extends BaseRequestTask {

    private UserMoveCarStatus moveCarStatus;

    public UserMoveStatusRequest(Context context) {
        super(context);
    }

    @Override
    void handleResponse(BaseRequestTask.RequestThread task) {
        JSONObject json = task.getDataObject();
        // A missing data object reports status 1 with error 20489. Otherwise the parse result is
        // stored and success is reported, even if parse returns null.
        if (json != null) {
            moveCarStatus = UserMoveCarStatus.parse(json);
            notifyListeners(task, 0, 0);
        }
        else {
            notifyListeners(task, 1, 20489);
        }
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("user/status/shift");
    }

    @Override
    RequestParams buildParams() {
        return null;
    }

    public UserMoveCarStatus getData() {
        return moveCarStatus;
    }
}
