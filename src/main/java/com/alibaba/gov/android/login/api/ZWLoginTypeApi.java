package com.alibaba.gov.android.login.api;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;

/**
 * Asks which way an account (phone or ID number) signs in: data is a list of {loginType, bizKey, accountLabel}.
 */
public class ZWLoginTypeApi extends ZWBaseApi<String> {
    private final String account;

    public ZWLoginTypeApi(String account) {
        this.account = account;
    }

    @Override
    public ZWRequest request() {
        JSONObject params = new JSONObject();
        params.put("account", account);
        return ZWLoginRequests.post("/uc/login/loginType", params, null);
    }
}
