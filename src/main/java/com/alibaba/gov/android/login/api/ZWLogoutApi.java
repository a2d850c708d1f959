package com.alibaba.gov.android.login.api;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.login.util.LoginUtil;

/**
 * Ends the signed-in user's session.
 */
public class ZWLogoutApi extends ZWBaseApi<String> {

    @Override
    public ZWRequest request() {
        return ZWLoginRequests.post("/uc/login/logout", new JSONObject(), LoginUtil.getToken());
    }
}
