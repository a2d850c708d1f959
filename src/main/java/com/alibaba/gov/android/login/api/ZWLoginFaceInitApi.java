package com.alibaba.gov.android.login.api;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.login.util.LoginUtil;

/**
 * Starts a face check of the signed-in user against a name and ID number: data holds the check's
 * bizNo and url.
 */
public class ZWLoginFaceInitApi extends ZWBaseApi<String> {
    private final JSONObject params;

    public ZWLoginFaceInitApi(JSONObject params) {
        this.params = params;
    }

    public static JSONObject buildAuthForLevelParams(String idCard, String name) {
        JSONObject params = new JSONObject();
        params.put("IDCard", idCard);
        params.put("IDCardType", "1");
        params.put("name", name);
        return params;
    }

    @Override
    public ZWRequest request() {
        return ZWLoginRequests.post("/uc/verify/faceInitLogged", params, LoginUtil.getToken());
    }
}
