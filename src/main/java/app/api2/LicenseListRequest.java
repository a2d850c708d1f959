/*
 * Loads the user's driving licences from user/driver/licenses and parses the response JSON through
 * LicenseHistoryData.parse into the list that getLicenses returns. It also turns on the base
 * task's result caching, with a fixed cache key and uid as the category.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

import com.pelnora.ningbo110.model.LicenseHistoryData;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 获取驾驶证信息
 *
 */
public class LicenseListRequest extends BaseRequestTask {
	public String uid;
	public ArrayList<LicenseHistoryData> licenses;

	public LicenseListRequest(Context context, String uid){
		super(context);
		this.uid = uid;
	}

    /**
     * 返回驾驶证列表
     * @return
     */
	public ArrayList<LicenseHistoryData> getLicenses() {
		return licenses;
	}

	@Override
	void handleResponse(RequestThread theTask) {
        JSONObject object = null;
		try {
			// A response string that is not a JSON object throws here. The catch turns that, and
			// any parse error, into failure 1/20489 and leaves licenses unchanged.
			object = new JSONObject(theTask.getDataString());
            licenses = LicenseHistoryData.parse(object);
            notifyListeners(theTask, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
            notifyListeners(theTask, 1, 20489);
		}
	}
	
	@Override
	String getPath() {
        return ApiUrls.buildUrl("user/driver/licenses");
	}

	@Override
	RequestParams buildParams() {
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		return params;
	}

    @Override
    protected boolean isCacheEnabled() {
        return true;
    }

    @Override
    protected String getCacheKey() {
        // The key is the same for every user, so only the category from getCacheCategory tells
        // different uids apart.
        return "LicenseAllInfoRequest";
    }

    @Override
    protected String getCacheCategory() {
        return uid;
    }

    @Override
    protected boolean shouldCacheResult() {
        return true;
    }
}
