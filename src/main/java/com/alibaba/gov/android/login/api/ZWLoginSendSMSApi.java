package com.alibaba.gov.android.login.api;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;

/**
 * Sends an SMS code to a phone, for a purpose ("smsLogin", "bindphone").
 */
public class ZWLoginSendSMSApi extends ZWBaseApi<String> {
    private final String phoneNum;
    private final String type;

    public ZWLoginSendSMSApi(String phoneNum, String type) {
        this.phoneNum = phoneNum;
        this.type = type;
    }

    @Override
    public ZWRequest request() {
        JSONObject params = new JSONObject();
        params.put("phone", phoneNum);
        params.put("type", type);
        return ZWLoginRequests.post("/uc/sms/send", params, null);
    }
}
