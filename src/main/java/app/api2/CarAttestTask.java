/*
 * Applies for a car attestation by sending the plate and engine numbers, a location snapshot and
 * the owner flag. On success it keeps the sid from the data object for getSid. A missing data
 * object is reported as failure 20489.
 */
package app.api2;

import android.content.Context;

import com.pelnora.ningbo110.model.UserLocInfo;
import com.pelnora.util.AppInfoUtils;
import com.pelnora.util.LocationService;

import org.json.JSONObject;

import app.api.ApiUrls;

public class CarAttestTask extends BaseRequestTask {

private String carNo, engineNo;
private String sid;
private UserLocInfo location;
/**
 * Stays 0 unless the four-argument constructor is used.
 */
private int isOwner;
public CarAttestTask(Context context, String car_num, String engine_no) {
		super(context);
		carNo = car_num;
		engineNo = engine_no;
		// The location is captured once here, so a task executed later still sends the position
		// from when it was created.
		location = new UserLocInfo(LocationService.getInstance().getLastLocation(), System.currentTimeMillis(), AppInfoUtils.getAppInfo());
}

	public CarAttestTask(Context context, String car_num, String engine_no, int is_owner) {
		super(context);
		carNo = car_num;
		engineNo = engine_no;
		isOwner = is_owner;
		location = new UserLocInfo(LocationService.getInstance().getLastLocation(), System.currentTimeMillis(), AppInfoUtils.getAppInfo());
	}

public String getSid() {
		return sid;
		}

@Override
void handleResponse(RequestThread requestTask) {
		JSONObject jsonObject = requestTask.getDataObject();
		if (jsonObject != null) {
		  sid = jsonObject.optString("sid");
		  notifyListeners(requestTask,  0, 0);
		}else{
		  notifyListeners(requestTask,  1, 20489);
		}
		}

@Override
String getPath() {
		return ApiUrls.buildUrl("v2/car/attest/apply");
		}

@Override
RequestParams buildParams() {
		RequestParams param = new RequestParams();
		param.put("carno", carNo);
		param.put("engine_no", engineNo);
		param.put("pos", location.toJson());
		param.put("is_owner",isOwner);
		return param;
		}

}
