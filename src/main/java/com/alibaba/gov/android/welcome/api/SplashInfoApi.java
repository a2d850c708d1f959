package com.alibaba.gov.android.welcome.api;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.common.config.AppConfig;

/**
 * Asks the portal for the app's current splash.
 */
public class SplashInfoApi extends ZWBaseApi {
    public static final String PATH = "/wireless/endpoint/portal/app/splash/getSplashInfo";

    @Override
    public ZWRequest request() {
        JSONObject body = new JSONObject();
        body.put("appId", AppConfig.getString("appId"));
        return new ZWRequest.Builder(AppConfig.getString("baseHost") + PATH)
                .post()
                .requestBody(new ZWJSONObjectRequestBody(body.toJSONString()))
                .build();
    }
}
