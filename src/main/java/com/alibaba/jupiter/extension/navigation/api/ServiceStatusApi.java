package com.alibaba.jupiter.extension.navigation.api;

import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.jupiter.extension.tool.HeaderTools;

/**
 * Whether the signed-in user subscribes to a portal service (data: {count, serviceId, serviceImg}); the answer ({success, data}) is kept as a raw String.
 */
public class ServiceStatusApi extends ZWBaseApi<String> {
    private final int mServiceId;

    public ServiceStatusApi(String url, int serviceId) {
        mServiceId = serviceId;
    }

    @Override
    public ZWRequest request() {
        return new ZWRequest.Builder(AppConfig.getString("baseHost") + "/portal/app/subscribe/status?serviceId=" + mServiceId)
                .header(HeaderTools.getCommonHeader())
                .get()
                .build();
    }
}
