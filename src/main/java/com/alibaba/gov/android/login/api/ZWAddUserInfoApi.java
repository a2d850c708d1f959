package com.alibaba.gov.android.login.api;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;

/**
 * Adds to the signed-in user's account: a phone (with the SMS code sent to it) or the real name and
 * ID number a face check passed.
 */
public class ZWAddUserInfoApi extends ZWBaseApi<String> {
    private final String token;
    private final JSONObject params;

    public ZWAddUserInfoApi(String token, JSONObject params) {
        this.token = token;
        this.params = params;
    }

    public static JSONObject buildPhoneNumParams(String phoneNum, String smsCode) {
        JSONObject params = new JSONObject();
        params.put("phone", phoneNum);
        params.put("smsCode", smsCode);
        return params;
    }

    public static JSONObject buildAuthForLevelParams(String certifyId, String idCard, String name) {
        JSONObject params = new JSONObject();
        params.put("certifyId", certifyId);
        params.put("IDCard", idCard);
        params.put("name", name);
        return params;
    }

    @Override
    public ZWRequest request() {
        return ZWLoginRequests.post("/uc/account/addUserInfo", params, token);
    }
}
