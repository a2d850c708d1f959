/*
 * Builds the init request that the zim flow posts to obtain a verification url and bizNo. request
 * takes the token from the caller's param first, otherwise from the logged-in user. A non-empty
 * token switches the endpoint to the logged-in variant and also adds a token header. The JSON body
 * carries an optional bizKey and identity fields plus device data, and the guc- headers take
 * account type and source from param or fall back to defaults.
 */
package com.alibaba.gov.android.facerecognition.service.zim;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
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

/**
 * 阿里 zim 人脸识别 初始化接口
 */
public class ZimRecognitionApi extends ZWBaseApi<FaceRecognitionInitResponse> {

    /**
     * The caller's parameter map; it is read on every request() call and never modified here.
     */
    private Map<String, Object> mParam;
    /**
     * Set inside request() and read by initHeader, so request() must resolve it before the headers
     * are built. It is never cleared, so a token found by an earlier call stays in effect.
     */
    private String mToken;

    ZimRecognitionApi(Map<String, Object> param) {
        this.mParam = param;
    }


    @Override
    public ZWRequest request() {
        String url = EPFaceRecognitionApiUtil.getZimRecognitionApiUrl();

        // 查询当前是否登录
        IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        // A token passed in param wins over the logged-in user's token; an empty user token leaves
        // mToken unchanged.
        if (mParam.get("token") != null) {
            mToken = String.valueOf(mParam.get("token"));
        } else if (userManagerService != null && userManagerService.getUserInfo() != null) {
            UserInfo userInfo = userManagerService.getUserInfo();
            if (!TextUtils.isEmpty(userInfo.getToken())) {
                mToken = userInfo.getToken();
            }
        }

        if (!TextUtils.isEmpty(mToken)) {
            url = EPFaceRecognitionApiUtil.getZimRecognitionInitApiUrlAfterLogged();
        }
        ZWRequest.Builder builder = new ZWRequest.Builder(url);
        builder.requestBody(requestBody());
        ZWRequest request = builder.build();
        initHeader(request);
        return request;
    }

    /**
     * When the request has no header map, a new one is created and then stored back with
     * setHeaders.
     */
    private void initHeader(ZWRequest request) {
        Map<String, String> headers = request.getHeaders();
        if (headers == null) {
            headers = new HashMap<>();
        }

        headers.put("guc-platform", "app");
        headers.put("guc-endpoint", "C");
        headers.put("guc-accountType", getAccountType());
        headers.put("guc-accountSource", getAccountSource());
        if (!TextUtils.isEmpty(mToken)) {
            headers.put("token", mToken);
        }
        request.setHeaders(headers);
    }

    private ZWJSONObjectRequestBody requestBody() {
        return new ZWJSONObjectRequestBody(requestJson());
    }

    // 构建初始化请求参数
    private String requestJson() {
        Map<String, Object> requestParams = new HashMap<>();

        if (mParam.get("bizKey") != null) {
            requestParams.put("bizKey", mParam.get("bizKey"));
        }

        // Identity fields are sent only when both IDCard and name are present. For example,
        // {IDCard, name} with no IDCardType sends certType "1".
        if (mParam.get("IDCard") != null && mParam.get("name") != null) {
            requestParams.put("name", mParam.get("name"));
            requestParams.put("certNo", mParam.get("IDCard"));
            requestParams.put("certType", mParam.get("IDCardType") == null ? "1" : mParam.get("IDCardType"));
        }

        requestParams.put("deviceId", DeviceInfoUtil.getDeviceId());
        requestParams.put("deviceOsType", "Android");

        return JSON.toJSONString(requestParams);
    }

    /**
     * Defaults to "person" when param does not supply guc-accountType.
     */
    private String getAccountType() {
        if (mParam.get("guc-accountType") != null) {
            return String.valueOf(mParam.get("guc-accountType"));
        }
        return "person";
    }

    /**
     * Defaults to an empty source when param does not supply guc-accountSource.
     */
    private String getAccountSource() {
        if (mParam.get("guc-accountSource") != null) {
            return String.valueOf(mParam.get("guc-accountSource"));
        }
        return "";
    }
}
