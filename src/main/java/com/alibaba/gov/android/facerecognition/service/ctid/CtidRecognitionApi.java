/*
 * Builds the request that opens a verification session and returns a bizNo. request() first
 * resolves a token, taken from the parameter map or else from the logged-in user, and a non-empty
 * token selects the logged-in endpoint and adds a token header. The body is the parameter map plus
 * fixed verifyChannel, deviceOsType and deviceId fields. initHeader() reads the mToken that
 * request() sets, so it must run after token resolution.
 */
package com.alibaba.gov.android.facerecognition.service.ctid;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.face.common.FaceRecognitionInitResponse;
import com.alibaba.gov.android.facerecognition.util.EPFaceRecognitionApiUtil;
import com.alibaba.gov.android.foundation.utils.DeviceInfoUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.util.HashMap;
import java.util.Map;

public class CtidRecognitionApi extends ZWBaseApi<FaceRecognitionInitResponse> {
    /**
     * Resolved inside request(); stays null when neither the map nor the user service supplies
     * one, which keeps the default URL and leaves out the token header.
     */
    private String mToken;
    private Map<String, Object> mParam;

    public CtidRecognitionApi(Map<String, Object> param) {
        mParam = param;
    }

    @Override
    public ZWRequest request() {
        String url = EPFaceRecognitionApiUtil.getCtidRecognitionInitApiUrl();
        IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        // A token in the map wins even when empty, since only null is checked here; an empty
        // string then fails the isEmpty test below, so the default URL is used and the user's
        // token is never consulted.
        if (mParam.get("token") != null) {
            mToken = String.valueOf(mParam.get("token"));
        } else {
            if (userManagerService != null && userManagerService.getUserInfo() != null) {
                UserInfo userInfo = userManagerService.getUserInfo();
                if (!TextUtils.isEmpty(userInfo.getToken())) {
                    mToken = userInfo.getToken();
                }
            }
        }
        if (!TextUtils.isEmpty(mToken)) {
            url = EPFaceRecognitionApiUtil.getCtidRecognitionInitApiUrlAfterLogged();
        }
        ZWRequest.Builder builder = new ZWRequest.Builder(url);
        // The body copies the map's entries, guc-* keys included, before the fixed fields are
        // added.
        JSONObject body = JSON.parseObject(JSON.toJSONString(mParam));
        body.put("verifyChannel", "kexin");
        body.put("deviceOsType", "Android");
        body.put("deviceId", DeviceInfoUtil.getDeviceId());
        builder.requestBody(new ZWJSONObjectRequestBody(JSON.toJSONString(body)));
        ZWRequest request = builder.build();
        initHeader(request);
        return request;
    }

    private void initHeader(ZWRequest request) {
        Map<String, String> header = request.getHeaders();
        if (header == null) {
            header = new HashMap<>();
        }
        header.put("guc-platform", "app");
        header.put("guc-endpoint", "C");
        header.put("guc-accountType", getAccountType());
        header.put("guc-accountSource", getAccountSource());
        // The token header is added only when a non-empty token was resolved.
        if (!TextUtils.isEmpty(mToken)) {
            header.put("token", mToken);
        }
        request.setHeaders(header);
    }

    private String getAccountType() {
        if (mParam.get("guc-accountType") != null) {
            return String.valueOf(mParam.get("guc-accountType"));
        } else {
            return "person";
        }
    }

    private String getAccountSource() {
        if (mParam.get("guc-accountSource") != null) {
            return String.valueOf(mParam.get("guc-accountSource"));
        } else {
            return "";
        }
    }
}
