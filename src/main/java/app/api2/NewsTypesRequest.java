/*
 * Fetches the news type list, sending the position taken when the request was built, and keeps the
 * Gson-mapped NewTypes for cancelPendingIfSingle.
 */
package app.api2;

import android.content.Context;
import android.util.Log;

import app.api.ApiUrls;

import com.google.gson.Gson;
import com.pelnora.ningbo110.model.NewTypes;
import com.pelnora.ningbo110.model.UserLocInfo;
import com.pelnora.util.AppInfoUtils;
import com.pelnora.util.LocationService;
import com.pelnora.util.StringUtils;

public class NewsTypesRequest extends BaseRequestTask {

    private UserLocInfo location;
    private NewTypes newTypes;

    public NewsTypesRequest(Context context) {
        super(context);
        // The last known location and the clock are read here, so the pos that gets sent reflects
        // construction time, not send time.
        this.location = new UserLocInfo(LocationService.getInstance().getLastLocation(),
                System.currentTimeMillis(),
                AppInfoUtils.getAppInfo());
    }

    public NewTypes cancelPendingIfSingle() {
        return newTypes;
    }

    @Override
    void handleResponse(RequestThread requestTask) {
        String jsonContent = requestTask.getDataString();
        // The raw response is logged under the news tag before any check.
        Log.i("news", jsonContent);
        // Both branches report status 0, so an empty response looks like success; callers must
        // check cancelPendingIfSingle for null.
        if (!StringUtils.isNullString(jsonContent)) {
            Gson gson = new Gson();
            newTypes = gson.fromJson(jsonContent, NewTypes.class);
            notifyListeners(requestTask, 0, 0);
        } else {
            notifyListeners(requestTask, 0, 0);
        }
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("news/type/list");
    }

    @Override
    RequestParams buildParams() {
        RequestParams param = new RequestParams();
        param.put("pos", location.toJson());
        return param;
    }
}
