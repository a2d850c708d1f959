/*
 * Reports a location to the loc endpoint, tagged with the session id that UserManager returns at
 * construction.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;
import app.user.UserManager;

import com.pelnora.ningbo110.model.UserLocInfo;
import com.pelnora.util.StringUtils;

public class LocationReportRequest extends BaseRequestTask {

    private String moveId;
    private UserLocInfo location;

    public LocationReportRequest(Context context, UserLocInfo locInfo) {
        super(context);
        this.location = locInfo;
        moveId = UserManager.getSessionId();
    }

    /**
     * No result is read and no listener is notified from here.
     */
    @Override
    void handleResponse(BaseRequestTask.RequestThread task) {

    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("loc");
    }

    @Override
    RequestParams buildParams() {
        RequestParams params = new RequestParams();
        params.put("pos", location.toJson());
        // move_id is left out when StringUtils.isNullString flags the session id, so only pos is
        // sent.
        if (!StringUtils.isNullString(moveId)) {
            params.put("move_id", moveId);
        }
        return params;
    }
}
