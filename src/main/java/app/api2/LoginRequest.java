/*
 * Logs a user in either through a third-party account (openid, source and access token) or through
 * Alipay with an auth code. isAliLogin picks both the path and the parameters. Both forms send the
 * device id read at construction. A parsed AppInit is kept for getData(). onRequestFinished
 * separately captures an xtoken when the response carries error code 6024.
 */
package app.api2;

import android.content.Context;
import android.text.TextUtils;

import app.api.ApiUrls;
import app.user.UserManager;

import com.pelnora.ningbo110.model.AppInit;

import org.json.JSONObject;

public class LoginRequest extends BaseRequestTask {

    String openId;
    int source;
    String accessToken;
    String udid;
    String unionId;
    private AppInit appInit; // data
    private String xToken; // x-token

    private String authCode;
    private Boolean isAliLogin;

    public LoginRequest(Context ctx, String openId, int source, String accessToken) {
        super(ctx);
        this.openId = openId;
        this.source = source;
        this.accessToken = accessToken;
        udid = UserManager.getDeviceId(ctx);
        // The third-party form fixes isAliLogin to false, which selects user/login3rd.
        this.isAliLogin = false;
    }

    /**
     * Constructor Alipay
     */
    public LoginRequest(Context ctx, String authCode, Boolean isAliLogin) {
        super(ctx);
        this.authCode = authCode;
        this.udid = UserManager.getDeviceId(ctx);
        this.isAliLogin = isAliLogin;

    }

    public int getSource() {
        return source;
    }

    /**
     * Takes effect only if called before the parameters are built, and only for the third-party
     * form.
     */
    public void setUnionId(String unionId) {
        this.unionId = unionId;

    }

    public AppInit getData() {
        return appInit;
    }


    @Override
    void handleResponse(BaseRequestTask.RequestThread task) {
        JSONObject json = task.getDataObject();
        AppInit er = AppInit.parse(json);
        if (er != null) {
            appInit = er;
            notifyListeners(task, 0, 0);
        } else {
            notifyListeners(task, 1, 20489);
        }

    }

    @Override
    protected void onRequestFinished(RequestThread task) {
        // Runs the base handling first. The xtoken is read only when both the data object and the
        // response exist.
        super.onRequestFinished(task);
        JSONObject json = task.getDataObject();
        if (json != null && task.getResponse() != null) {
            if (task.getResponse().errorCode == 6024) {
                xToken = json.optString("xtoken");
            }
        }
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl(isAliLogin ? "user/login/ali" : "user/login3rd");
    }

    @Override
    RequestParams buildParams() {
        RequestParams params = new RequestParams();
        params.put("udid", udid);

        if (isAliLogin) {
            params.put("auth_code", authCode);
        } else {
            params.put("openid", openId);
            // source is sent as text, so 2 becomes "2".
            params.put("source", String.valueOf(source));
            params.put("access_token", accessToken);
        }


        // unionid is added only for the third-party form and only when it is non-empty.
        if (!TextUtils.isEmpty(unionId) && !isAliLogin) {
            params.put("unionid", unionId);
        }
        return params;
    }

    public String getXToken() {
        return xToken;
    }
}
