package com.alibaba.gov.android.login.api;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;

/**
 * The signed-in user of a session: data holds userInfo {userId, attributes} and accountLevel.
 */
public class ZWLoginGetUserInfoApi extends ZWBaseApi<String> {
    private final String token;

    public ZWLoginGetUserInfoApi(String token) {
        this.token = token;
    }

    @Override
    public ZWRequest request() {
        return ZWLoginRequests.get("/uc/login/userInfo", token);
    }
}
