/*
 * Fetches a signal string from guardian/signal, sending no parameters, and exposes it through
 * getSignal().
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

import com.pelnora.util.StringUtils;

import org.json.JSONObject;

public class GuardianSignalRequest extends BaseRequestTask {

    private String signal;

    public String getSignal() {
        return signal;
    }

    public GuardianSignalRequest(Context context) {
        super(context);
    }

    @Override
    void handleResponse(BaseRequestTask.RequestThread task) {
        JSONObject json = task.getDataObject();
        if (json != null) {
            signal = json.optString("signal");
            // Success needs both a data object and a signal that StringUtils.isNullString does not
            // flag. Every other case falls through to status 1 with error 20489, though signal may
            // already hold the value that was read.
            if (!StringUtils.isNullString(signal)) {
                notifyListeners(task, 0, 0);
                return;
            }
        }
        notifyListeners(task, 1, 20489);
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("guardian/signal");
    }

    @Override
    RequestParams buildParams() {
        return null;
    }
}
