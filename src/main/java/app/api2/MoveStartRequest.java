/*
 * Starts a trip: buildParams serialises the start position and trip context with Gson and posts
 * them to move/start, and handleResponse stores the move_id the server returns for getMoveId.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

import app.user.UserManager;

import com.google.gson.Gson;
import com.pelnora.ningbo110.model.MoveContext;
import com.pelnora.ningbo110.model.UserLocInfo;

import com.pelnora.util.StringUtils;

import org.json.JSONObject;

/**
 * 用户开始行程时候发起
 */
public class MoveStartRequest extends BaseRequestTask {

	private String moveId;
	private MoveContext moveContext;
	private UserLocInfo locInfo;
    private String forceEnd;

	public MoveStartRequest(Context context, MoveContext mc, UserLocInfo info) {
		super(context);
		moveContext = mc;
		locInfo = info;
        // The session id is read once here, so a session change after construction is not
        // reflected in force_end.
        this.forceEnd = UserManager.getSessionId();
	}

	/**
	 * 返回行程ID
	 * @return
	 */
	public String getMoveId() {
		return moveId;
	}

	/**
	 * 返回行程
	 * @return
	 */
	public MoveContext getMoveContext() {
		return moveContext;
	}

	@Override
	void handleResponse(RequestThread theTask) {
		JSONObject params = theTask.getDataObject();
		if (params != null) {
			// optString returns an empty string if move_id is missing, and that still counts as
			// success; only a missing data object fails with 1/20489.
			moveId = params.optString("move_id");
            notifyListeners(theTask, 0, 0);
		} else {
            notifyListeners(theTask, 1, 20489);
		}
	}

	@Override
	String getPath() {
        return ApiUrls.buildUrl("move/start");
	}

	@Override
	RequestParams buildParams() {
		RequestParams params = new RequestParams();
		// Unlike MoveEndRequest there is no empty-object fallback here; Gson turns a null locInfo
		// or moveContext into the text null.
		params.put("pos", new Gson().toJson(locInfo));
		params.put("context", new Gson().toJson(moveContext));
        // force_end is left out entirely when StringUtils.isNullString reports the captured
        // session id as null or empty.
        if (!StringUtils.isNullString(forceEnd)) {
            params.put("force_end", forceEnd);
        }
		return params;
	}

    public UserLocInfo getLocInfo() {
        return locInfo;
    }
}
