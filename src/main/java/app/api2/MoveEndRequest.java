/*
 * Closes a trip: buildParams posts the end position, trip context, move id and arrival flag to
 * move/<moveId>/end. Before the request is sent, postRequest writes it to a file through
 * RequestSaveModel, and handleResponse deletes that file once a response is handled, so a copy
 * stays on disk while the call is pending.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

import com.google.gson.Gson;
import com.pelnora.ningbo110.model.MoveContext;
import com.pelnora.ningbo110.model.RequestSaveModel;
import com.pelnora.ningbo110.model.UserLocInfo;

/**
 * 用户行程结束的时候发起
 */
public class MoveEndRequest extends BaseRequestTask {

	private MoveContext moveContext;
	private UserLocInfo locInfo;
	private String moveId;
    private boolean arrived;
    private RequestSaveModel saveModel;

	public MoveEndRequest(Context context, String moveId, MoveContext mc, UserLocInfo info, boolean arrived) {
		super(context);
		moveContext = mc;
		locInfo = info;
		this.moveId = moveId;
        this.arrived = arrived;
	}

	@Override
	void handleResponse(RequestThread theTask) {
        // saveModel is set only in postRequest, so the null check covers a response that is
        // handled without that step.
        if (saveModel != null) saveModel.deleteSelf();
        notifyListeners(theTask, 0, 0);
	}

	@Override
	String getPath() {
		// String.format replaces the %s in the built URL with moveId; for example, moveId 17 gives
		// a URL containing move/17/end.
		return String.format(ApiUrls.buildUrl("move/%s/end"), moveId);
	}

	@Override
	RequestParams buildParams() {
		RequestParams params = new RequestParams();
		if (locInfo != null) {
			params.put("pos", new Gson().toJson(locInfo));
		} else {
			// A null locInfo or moveContext is sent as an empty JSON object rather than left out.
			params.put("pos", "{}");
		}
		if (moveContext != null) {
			params.put("context", new Gson().toJson(moveContext));
		} else {
			params.put("context", "{}");
		}
		params.put("move_id", moveId);
        params.put("arrived", arrived ? "1" : "0");
		return params;
	}

	@Override
	protected boolean skipNetworkCheck() {
		return true;
	}

    // 请求前先保存到文件, 成功返回后删除
    @Override
    protected boolean postRequest(RequestThread theTask) {
        // The saved copy captures the path and parameters as they are at this moment, including
        // the arrived flag as "1" or "0".
        saveModel = new RequestSaveModel(getPath(), buildParams(), null, true);
        saveModel.saveIntoFile();
        return super.postRequest(theTask);
    }
}
