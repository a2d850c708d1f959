package com.alibaba.jupiter.extension.sso.api;

import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.common.config.AppConfig;

/**
 * The SSO rules ({success, data: [{urlPrefix, params, checkParamKey}]}), kept as a raw String.
 */
public class SsoConfigApi extends ZWBaseApi<String> {
    @Override
    public ZWRequest request() {
        return new ZWRequest.Builder(AppConfig.getString("baseHost") + "/sso/config").get().build();
    }
}
