/*
 * Reports a clue for a lost child. The reporter's name, phone, file ids, time, place text, extra
 * text and a location snapshot taken at construction are sent as parameters. Success needs a
 * non-empty clue_id in the data object; otherwise failure 20489 is reported.
 */
package app.api2;

import android.content.Context;
import android.text.TextUtils;

import com.pelnora.ningbo110.model.UserLocInfo;
import com.pelnora.util.AppInfoUtils;
import com.pelnora.util.LocationService;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

import app.api.ApiUrls;

public class LostClueReportTask extends BaseRequestTask {

	private String lostId, fileIds, name, phone, date, address, extraInfo;
	private UserLocInfo location;
	
	public LostClueReportTask(Context context, String lostID, String fileIDs, String name, String phone, 
			String date, String address, String extraInfo) {
		super(context);
		lostId = lostID;
		fileIds = fileIDs;
		this.name = name;
		this.phone = phone;
		this.date = date;
		this.address = address;
		this.extraInfo = extraInfo;
		location = new UserLocInfo(LocationService.getInstance().getLastLocation(), System.currentTimeMillis(), AppInfoUtils.getAppInfo());
	}

	@Override
	void handleResponse(RequestThread requestTask) throws UnsupportedEncodingException, JSONException {
		// When data is not an object this dereference throws, and handleData catches that and
		// reports 20489.
		String lostID = requestTask.getDataObject().optString("clue_id");
		if (!TextUtils.isEmpty(lostID)) {
			notifyListeners(requestTask,  0, 0);
			return;
		}
		notifyListeners(requestTask,  1, 20489);
	}

	@Override
	String getPath() {
		return ApiUrls.buildUrl(String.format("lost/child/%s/clue/report", lostId));
	}

	@Override
	RequestParams buildParams() {
		RequestParams param = new RequestParams();
		param.put("name", name);
		param.put("phone", phone);
		param.put("files", fileIds);
		param.put("extra_info", extraInfo);
		param.put("time", date);
		// The place text goes under location, while the coordinate snapshot goes under pos.
		param.put("location", address);
		param.put("pos", location.toJson());
		return param;
	}

}
