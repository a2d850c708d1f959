package com.alibaba.gov.android.login.api;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;

/**
 * Third-party verification by a passed face check: data is the verified identity.
 */
public class ZWThirdVerifyByFaceApi extends ZWBaseApi<String> {
    private final String certifyId;

    public ZWThirdVerifyByFaceApi(String certifyId) {
        this.certifyId = certifyId;
    }

    @Override
    public ZWRequest request() {
        JSONObject params = new JSONObject();
        params.put("certifyId", certifyId);
        return ZWLoginRequests.post("/uc/verify/thirdVerifyByFace", params, null);
    }
}
