package com.alibaba.jupiter.plugin.impl.user.api;

import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.jupiter.plugin.tools.UserTools;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's face-verification entries ({success, data: [{bizKey}]}), by the user's
 * token; the answer is kept as a raw String.
 */
public class LoginTypeCheckApi extends ZWBaseApi<String> {

    @Override
    public ZWRequest request() {
        Map<String, String> headers = new HashMap<>();
        headers.put("token", String.valueOf(UserTools.getToken()));
        return new ZWRequest.Builder(AppConfig.getString("baseHost") + "/uc/verify/loginTypeCheck")
                .header(headers)
                .get()
                .build();
    }
}
