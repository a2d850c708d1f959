/*
 * Posts to the guardian quit endpoint for one uid, which is placed in the URL path. The last known
 * location is attached as JSON when it could be captured at construction.
 */
package app.api2;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.pelnora.ningbo110.model.UserLocInfo;
import com.pelnora.util.AppInfoUtils;
import com.pelnora.util.LocationService;

import app.api.ApiUrls;

public class GuardianQuitRequest extends BaseRequestTask {
    private String uid;
    private UserLocInfo location;

    public GuardianQuitRequest(Context context, String uid) {
        super(context);
        this.uid = uid;
        // Location capture is wrapped, so a failure here only leaves location null. buildParams
        // then skips it, and the request can still be sent.
        try {
            BDLocation loc = LocationService.getInstance().getLastLocation();
            location = new UserLocInfo(loc,
                    System.currentTimeMillis(),
                    AppInfoUtils.getAppInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String cancelPendingIfSingle() {
        return uid;
    }

    @Override
    void handleResponse(RequestThread requestTask) {
        notifyListeners(requestTask, 0, 0);
    }

    @Override
    String getPath() {
        // The uid fills the %s in the URL returned by buildUrl.
        return String.format(ApiUrls.buildUrl("guardian/quit/%s"), uid);
    }

    @Override
    RequestParams buildParams() {
        RequestParams param = new RequestParams();
        if (location != null) {
            param.put("pos", location.toJson());
        }
        return param;
    }
}
