package com.alibaba.jupiter.extension.sso.api;

import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.jupiter.extension.tool.HeaderTools;

/**
 * The ways the signed-in account can be verified ({success, data: [{loginType, accountLabel,
 * bizKey}]}), kept as a raw String.
 */
public class AuthCheckApi extends ZWBaseApi<String> {
    @Override
    public ZWRequest request() {
        return new ZWRequest.Builder(AppConfig.getString("baseHost") + "/sso/authCheck")
                .header(HeaderTools.getCommonHeader())
                .get()
                .build();
    }
}
