/*
 * Fetches the user's car attestations as a JSON array and maps each entry into a car info object,
 * which callers read through cancelPendingIfSingle. Any handled response counts as success,
 * including an empty or missing array.
 */
package app.api2;

import android.content.Context;

import com.pelnora.ningbo110.model.UserCarInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.api.ApiUrls;

public class MyCarAttestsRequest extends BaseRequestTask {
    private ArrayList<UserCarInfo> cars;

    public MyCarAttestsRequest(Context context) {
        super(context);
        // The list is created once and only appended to, so running the same instance twice
        // accumulates entries.
        cars = new ArrayList<UserCarInfo>();
    }

    public ArrayList<UserCarInfo> cancelPendingIfSingle() {
        return cars;
    }

    @Override
    void handleResponse(RequestThread requestTask) {
        JSONArray jsonArray = requestTask.getDataArray();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                UserCarInfo info = new UserCarInfo();
                // A missing status defaults to 0, and the id is taken from the sid key.
                info.status = object.optInt("status", 0);
                info.id = object.optString("sid");
                info.car_no = object.optString("car_no");
                info.remark = object.optString("remark");
                cars.add(info);
            }
        }
        notifyListeners(requestTask, 0, 0);
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("car/myattests");
    }

    @Override
    RequestParams buildParams() {
        return null;
    }
}
