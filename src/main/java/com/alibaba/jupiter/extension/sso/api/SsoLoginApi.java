package com.alibaba.jupiter.extension.sso.api;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.jupiter.extension.sso.bean.ConfigItem;
import com.alibaba.jupiter.extension.tool.HeaderTools;

/**
 * Signs on for a URL under an SSO rule, as the signed-in user or with an account-auth token
 * (gsid); the answer ({success, data: {authFlag, redirectUrl}} or {resultCode, errorDetail}) is
 * kept as a raw String.
 */
public class SsoLoginApi extends ZWBaseApi<String> {
    private final String mUrl;
    private final ConfigItem mConfig;
    private final String mToken;

    public SsoLoginApi(String url, ConfigItem config, String token) {
        mUrl = url;
        mConfig = config;
        mToken = token;
    }

    @Override
    public ZWRequest request() {
        JSONObject body = new JSONObject();
        body.put("url", mUrl);
        body.put("params", mConfig.params);
        body.put("token", mToken);
        return new ZWRequest.Builder(AppConfig.getString("baseHost") + "/sso/login")
                .header(HeaderTools.getCommonHeader())
                .post()
                .requestBody(new ZWJSONObjectRequestBody(body.toJSONString()))
                .build();
    }
}
