package com.alibaba.gov.android.login.api;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;

/**
 * Signs in with a passed face check (its certifyId): data holds the session (gsid) and needPhone.
 */
public class ZWLoginByFaceApi extends ZWBaseApi<String> {
    private final String certifyId;
    private final String idCard;

    public ZWLoginByFaceApi(String certifyId, String idCard) {
        this.certifyId = certifyId;
        this.idCard = idCard;
    }

    @Override
    public ZWRequest request() {
        JSONObject params = new JSONObject();
        params.put("certifyId", certifyId);
        params.put("idCard", idCard);
        return ZWLoginRequests.post("/uc/login/faceLogin", params, null);
    }
}
