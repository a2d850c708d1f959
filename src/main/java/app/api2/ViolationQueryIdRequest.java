/*
 * Queries violation/record/queryid for a vio_id, sending the position captured at construction and
 * a force_update flag, and reports success for any response.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

import com.pelnora.util.AppInfoUtils;
import com.pelnora.util.LocationService;
import com.pelnora.ningbo110.model.UserLocInfo;

/**
 * Document: 按ID查询
 **/
public class ViolationQueryIdRequest extends BaseRequestTask {

    /**
     * Both fields are public, so callers can change them before the parameters are built.
     */
    public String vioId;
    public UserLocInfo location;
    private int forceUpdate;

    public ViolationQueryIdRequest(Context context, String vio_id, boolean forceUpdate) {
        super(context);
        this.vioId = vio_id;
        this.location = new UserLocInfo(LocationService.getInstance().getLastLocation(),
                System.currentTimeMillis(),
                AppInfoUtils.getAppInfo());
        // The boolean becomes the 1 or 0 sent as force_update; for example, true gives "1".
        this.forceUpdate = forceUpdate ? 1 : 0;
    }

    @Override
    void handleResponse(RequestThread requestTask) {
        notifyListeners(requestTask, 0, 0);
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("violation/record/queryid");
    }

    @Override
    RequestParams buildParams() {
        RequestParams param = new RequestParams();
        param.put("vio_id", vioId);
        param.put("pos", location.toJson());
        param.put("force_update", String.valueOf(forceUpdate)); // 是否强制最新，1: 强制刷新 0: 不强制
        return param;
    }
}
