/*
 * Files a new lost-child report with the child's details, the file ids uploaded earlier, and the
 * location taken at construction. Success depends on the reply carrying a non-empty lost_id, which
 * is checked but not kept. age and sex are sent as decimal strings through the int put overload.
 */
package app.api2;

import android.content.Context;
import android.text.TextUtils;

import com.pelnora.ningbo110.model.UserLocInfo;
import com.pelnora.util.AppInfoUtils;
import com.pelnora.util.LocationService;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiUrls;

public class LostChildReportRequest extends BaseRequestTask {

    private String fileIds;
    private String name;
    private int age;
    private int sex;
    private String lostDate;
    private String lostAddress;
    private String extraInfo;

    private UserLocInfo location;

    public LostChildReportRequest(Context context, String fileIDs, String name, int age,
                                  int sex, String lostDate, String lostAddress, String extraInfo) {
        super(context);
        fileIds = fileIDs;
        this.name = name;
        this.age = age;
        this.sex = sex;
        this.lostDate = lostDate;
        this.lostAddress = lostAddress;
        this.extraInfo = extraInfo;
        // Location is captured once here. buildParams calls toJson on it with no null check, so it
        // must be non-null by then.
        location = new UserLocInfo(LocationService.getInstance().getLastLocation(),
                System.currentTimeMillis(),
                AppInfoUtils.getAppInfo());
    }


    @Override
    void handleResponse(RequestThread requestTask) throws UnsupportedEncodingException, JSONException {
        JSONObject obj = requestTask.getDataObject();
        // A missing lost_id yields an empty string, which is reported as failure code 20489.
        String lostID = obj.optString("lost_id");
        if (!TextUtils.isEmpty(lostID)) {
            notifyListeners(requestTask, 0, 0);
        } else {
            notifyListeners(requestTask, 1, 20489);
        }
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("lost/child/report");
    }

    @Override
    RequestParams buildParams() {
        RequestParams param = new RequestParams();
        param.put("name", name);
        // The int overload stores these as text, so sex 1 and age 6 send sex=1 and age=6.
        param.put("sex", sex);
        param.put("age", age);
        param.put("time", lostDate);
        param.put("location", lostAddress);
        param.put("extra_info", extraInfo);
        // fileIds is sent as one string, so any joining of several ids must happen before
        // construction.
        param.put("files", fileIds);
        param.put("pos", location.toJson());
        return param;
    }
}
