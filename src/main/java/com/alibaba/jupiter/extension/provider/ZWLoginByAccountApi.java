package com.alibaba.jupiter.extension.provider;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.common.config.AppConfig;

/**
 * Signs in with an account name and password; the answer is kept as a raw String.
 */
public class ZWLoginByAccountApi extends ZWBaseApi<String> {
    private final String mUserName;
    private final String mPassword;

    public ZWLoginByAccountApi(String userName, String password) {
        mUserName = userName;
        mPassword = password;
    }

    @Override
    public ZWRequest request() {
        JSONObject body = new JSONObject();
        body.put("userName", mUserName);
        body.put("password", mPassword);
        return new ZWRequest.Builder(AppConfig.getString("baseHost") + "/uc/login/account")
                .post()
                .requestBody(new ZWJSONObjectRequestBody(body.toJSONString()))
                .build();
    }
}
