/*
 * Fetches common/active with no parameters and keeps the parsed AppActive for getData.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

import com.pelnora.ningbo110.model.AppActive;

import org.json.JSONObject;

public class AppActiveRequest extends BaseRequestTask {
    private AppActive appActive;

    public AppActiveRequest(Context context) {
        super(context);
    }

    /**
     * A failed parse sets this to null; a response without a data object leaves the earlier value
     * unchanged.
     */
    public AppActive getData() {
        return appActive;
    }

    @Override
    void handleResponse(RequestThread requestTask) {
        JSONObject content = requestTask.getDataObject();

        // A missing data object and a null parse both report status 1 with code 20489.
        if (content != null) {
            appActive = AppActive.parse(content);
            if (appActive != null) {
                notifyListeners(requestTask, 0, 0);
            } else {
                notifyListeners(requestTask, 1, 20489);
            }
        } else {
            notifyListeners(requestTask, 1, 20489);
        }
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("common/active");
    }

    @Override
    RequestParams buildParams() {
        return null;
    }
}
