/*
 * Fetches a user's relation record from user/<userId> with no parameters, mapping the whole
 * response text onto UserRelation with Gson for getRelation.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

import com.google.gson.Gson;
import com.pelnora.ningbo110.model.UserRelation;

import com.pelnora.util.StringUtils;

public class UserRelationRequest extends BaseRequestTask {
	private String userId;
    private UserRelation relation;

	public UserRelationRequest(Context context, String user_id) {
		super(context);
		userId = user_id;
	}

	public UserRelation getRelation() {
		return relation;
	}

    @Override
	void handleResponse(RequestThread theTask) {
        String data = theTask.getDataString();
        // Empty data, a Gson exception and a null parse result all end at the single failure
        // report below, so listeners get 1/20489 in each case and relation keeps its previous
        // value.
        if (!StringUtils.isNullString(data)) {
            try {
                UserRelation userRelation = new Gson().fromJson(data, UserRelation.class);
                if (userRelation != null) {
                    relation = userRelation;
                    notifyListeners(theTask, 0, 0);
                    return;
                }
            } catch (Exception e) {
                // 解析失败时按数据错误处理
            }
        }
        notifyListeners(theTask, 1, 20489);
	}

	@Override
	String getPath() {
        // For example, user_id 5 gives a URL containing user/5.
        return String.format(ApiUrls.buildUrl("user/%s"), userId);
	}

	@Override
	RequestParams buildParams() {
		return null;
	}
}
