package com.alibaba.gov.android.login.api;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;

/**
 * Third-party verification by account and password: data is the verified identity.
 */
public class ZWThirdVerifyByAccountPWApi extends ZWBaseApi<String> {
    private final String account;
    private final String password;

    public ZWThirdVerifyByAccountPWApi(String account, String password) {
        this.account = account;
        this.password = password;
    }

    @Override
    public ZWRequest request() {
        JSONObject params = new JSONObject();
        params.put("account", account);
        params.put("password", password);
        return ZWLoginRequests.post("/uc/verify/thirdVerifyByAccountPW", params, null);
    }
}
