/*
 * Sends the given udid to v2/common/pinit and reports success when the data object parses into an
 * AppInit.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

import com.pelnora.ningbo110.model.AppInit;

import org.json.JSONObject;

/**
 * APP初始化
 */

public class AppInitRequest extends BaseRequestTask {
    private String udid;

    public AppInitRequest(Context context, String id) {
        super(context);
        udid = id;
    }

    /**
     * Returns the udid passed to the constructor, not anything from the response.
     */
    public String cancelPendingIfSingle() {
        return udid;
    }

    @Override
    void handleResponse(RequestThread requestTask) {
        JSONObject object = requestTask.getDataObject();
        // The parsed AppInit only decides the status and is not kept; the data object is handed to
        // parse even when it is null.
        AppInit data = AppInit.parse(object);
        if (data != null) {
            notifyListeners(requestTask, 0, 0);
        } else {
            notifyListeners(requestTask, 1, 20489);
        }
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("v2/common/pinit");
    }

    @Override
    RequestParams buildParams() {
        RequestParams param = new RequestParams();
        param.put("udid", udid);
        return param;
    }
}
