package com.alibaba.gov.android.login.api;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;

/**
 * Signs in with the SMS code sent to the phone: data holds the session (gsid) and needRp.
 */
public class ZWLoginBySMSApi extends ZWBaseApi<String> {
    private final String phoneNum;
    private final String smsCode;

    public ZWLoginBySMSApi(String phoneNum, String smsCode) {
        this.phoneNum = phoneNum;
        this.smsCode = smsCode;
    }

    @Override
    public ZWRequest request() {
        JSONObject params = new JSONObject();
        params.put("phone", phoneNum);
        params.put("smsCode", smsCode);
        return ZWLoginRequests.post("/uc/login/smsLogin", params, null);
    }
}
