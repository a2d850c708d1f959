/*
 * Posts a sid to violation/user/bindstatus and keeps the vio_id the response returns.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

import org.json.JSONObject;

/**
 * Document: 查询用户违章绑定状态
 **/
public class ViolationBindStatusRequest extends BaseRequestTask {

    private String vioId;
    private String sid;

    /**
     * Returns the vio_id from the last handled response: null before one arrives, or an empty
     * string if the key was missing.
     */
    public String cancelPending() {
        return vioId;
    }

    /**
     * Returns the sid passed to the constructor.
     */
    public String cancelPendingIfSingle() {
        return sid;
    }

    public ViolationBindStatusRequest(Context context, String sid) {
        super(context);
        this.sid = sid;
    }

    @Override
    void handleResponse(RequestThread requestTask) {

        JSONObject content = requestTask.getDataObject();

        if (content != null) {
            vioId = content.optString("vio_id");
            notifyListeners(requestTask, 0, 0);
        } else {
            notifyListeners(requestTask, 1, 20489);
        }

    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("violation/user/bindstatus");
    }

    @Override
    RequestParams buildParams() {
        RequestParams param = new RequestParams();
        param.put("sid", sid);
        return param;
    }
}
