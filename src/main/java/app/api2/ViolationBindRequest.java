/*
 * Binds a plate (hphm) and its cond value at v3/violation/user/bind. They are sent either in plain
 * form or, once a secret key is set, only as a signature produced by LuaUtils.encrypt. The
 * position captured at construction is always added, and the sid the server returns is kept for
 * cancelPendingIfSingle.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

import com.pelnora.ningbo110.model.UserLocInfo;
import com.pelnora.util.AppInfoUtils;
import com.pelnora.util.LocationService;
import com.pelnora.util.LuaUtils;

import org.json.JSONObject;

public class ViolationBindRequest extends BaseRequestTask {
    private UserLocInfo location;
    private String carNum;
    private String sid;
    private String cond;
    private String secretKey;

    public String cancelPendingIfSingle() {
        return sid;
    }

    /**
     * This constructor leaves cond null, so the plain branch sends a null cond.
     */
    public ViolationBindRequest(Context context, String car_num, String engine_4) {
        super(context);
        this.carNum = car_num;
        this.location = new UserLocInfo(LocationService.getInstance().getLastLocation(),
                System.currentTimeMillis(),
                AppInfoUtils.getAppInfo());
    }

    public ViolationBindRequest(Context context, String car_num, String cond, String vcode) {
        super(context);
        this.carNum = car_num;
        this.cond = cond;
        this.location = new UserLocInfo(LocationService.getInstance().getLastLocation(),
                System.currentTimeMillis(),
                AppInfoUtils.getAppInfo());
    }

    @Override
    void handleResponse(RequestThread requestTask) {
        JSONObject content = requestTask.getDataObject();

        if (content != null) {
            // optString turns a missing sid into an empty string, which is still reported as
            // success.
            sid = content.optString("sid");
            notifyListeners(requestTask, 0, 0);
        } else {
            notifyListeners(requestTask, 1, 20489);
        }
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("v3/violation/user/bind");
    }

    @Override
    RequestParams buildParams() {
        RequestParams param = new RequestParams();
        try {
            // 设置了密钥时只提交签名
            if (secretKey != null) {
                JSONObject mSignObject = new JSONObject();
                mSignObject.put("hphm", carNum);
                mSignObject.put("cond", cond);
                // Seconds since the epoch, by integer division; for example, 5250 ms becomes 5.
                mSignObject.put("timestamp", System.currentTimeMillis() / 1000);
                String sign = LuaUtils.encrypt(mSignObject.toString());
                param.put("sign", sign);
            } else {
                param.put("hphm", carNum);
                param.put("cond", cond);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        param.put("pos", location.toJson());
        return param;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
