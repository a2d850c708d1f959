package app.api2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.api.ApiUrls;

/**
 * Fetches one page of clues for a lost child, sending page and num as string query parameters. It
 * stores the entries of data.clues for getClues, and reports a missing data object as failure
 * 20489.
 */
public class LostClueListTask extends BaseRequestTask {
	private String lostId;
	private int num, page;
	private ArrayList<JSONObject> clues;

public LostClueListTask(Context context, String lostID, int page, int num) {
		super(context);
		lostId = lostID;
		this.page = page;
		this.num = num;

}

@Override
void handleResponse(RequestThread requestTask) {
	JSONObject jsonObject = requestTask.getDataObject();
	if (jsonObject != null) {
			JSONArray jsonArray = jsonObject.optJSONArray("clues");
			ArrayList<JSONObject> list = new ArrayList<JSONObject>();
			int count = jsonArray.length();
			// optJSONObject yields null for entries that are not objects, so the list can hold
			// nulls.
			for (int i = 0; i < count; i++) {
				list.add(jsonArray.optJSONObject(i));
			}
			clues = list;
			notifyListeners(requestTask,  0, 0);
	}else{
		notifyListeners(requestTask,  1, 20489);
	}
}

public ArrayList<JSONObject> getClues() {
		return clues;
}

@Override
String getPath() {
		return ApiUrls.buildUrl(String.format("lost/child/%s/clues", lostId));
		}

@Override
RequestParams buildParams() {
		RequestParams param = new RequestParams();
		param.put("num", String.valueOf(num));
		param.put("page", String.valueOf(page));
		return param;
		}

}
