/*
 * Fetches the user's car list from v2/car/mycars into UserCarInfo objects. It enables the base
 * result cache under a fixed key in category "1".
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

import com.pelnora.ningbo110.model.UserCarInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCarsRequest extends BaseRequestTask {

    private ArrayList<UserCarInfo> cars;

    public MyCarsRequest(Context context) {
        super(context);
    }

    public ArrayList<UserCarInfo> getCars() {
        return cars;
    }

    @Override
    void handleResponse(BaseRequestTask.RequestThread task) {
        JSONArray array = task.getDataArray();
        // When the data is not an array, cars keeps its earlier value (null before any successful
        // parse), and success is still reported.
        if (array != null) {
            ArrayList<UserCarInfo> l = new ArrayList<>();
            for (int i = 0; i < array.length(); ++i) {
                JSONObject json = array.optJSONObject(i);
                UserCarInfo car = new UserCarInfo();
                car.car_no = json.optString("car_no");
                car.car_id = json.optString("car_id");
                // id and car_id both take the car_id value.
                car.id = json.optString("car_id");
                car.engine_no = json.optString("engine_no");
                // optInt yields 0 when is_owner is missing or not numeric.
                car.is_owner = json.optInt("is_owner");
                car.vio_id = json.optString("vio_id");
                l.add(car);
            }
            // The field is replaced only after the loop finishes, so getCars returns either the
            // old list or the complete new one.
            cars = l;
        }
        notifyListeners(task, 0, 0);
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("v2/car/mycars");
    }

    @Override
    RequestParams buildParams() {
        return null;
    }

    @Override
    protected boolean isCacheEnabled() {
        return true;
    }

    @Override
    protected String getCacheKey() {
        // The key does not depend on the signed-in user.
        return "MoveCarMyCarListRequestData";
    }

    @Override
    protected String getCacheCategory() {
        return "1";
    }

    @Override
    protected boolean shouldCacheResult() {
        return true;
    }
}
