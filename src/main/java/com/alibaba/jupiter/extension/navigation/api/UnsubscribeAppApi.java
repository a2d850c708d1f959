package com.alibaba.jupiter.extension.navigation.api;

import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.jupiter.extension.tool.HeaderTools;

/**
 * Ends the signed-in user's subscription to a portal service; the answer ({success, data}) is kept as a raw String.
 */
public class UnsubscribeAppApi extends ZWBaseApi<String> {
    private final int mServiceId;

    public UnsubscribeAppApi(int serviceId) {
        mServiceId = serviceId;
    }

    @Override
    public ZWRequest request() {
        return new ZWRequest.Builder(AppConfig.getString("baseHost") + "/portal/app/subscribe/cancel?serviceId=" + mServiceId)
                .header(HeaderTools.getCommonHeader())
                .get()
                .build();
    }
}
