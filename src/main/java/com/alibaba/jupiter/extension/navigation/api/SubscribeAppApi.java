package com.alibaba.jupiter.extension.navigation.api;

import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.jupiter.extension.tool.HeaderTools;

/**
 * Subscribes the signed-in user to a portal service; the answer ({success, data}) is kept as a raw String.
 */
public class SubscribeAppApi extends ZWBaseApi<String> {
    private final int mServiceId;
    private final String mServiceImg;

    public SubscribeAppApi(int serviceId, String serviceImg) {
        mServiceId = serviceId;
        mServiceImg = serviceImg;
    }

    @Override
    public ZWRequest request() {
        return new ZWRequest.Builder(AppConfig.getString("baseHost") + "/portal/app/subscribe/add?serviceId=" + mServiceId + "&serviceImg=" + android.net.Uri.encode(mServiceImg))
                .header(HeaderTools.getCommonHeader())
                .get()
                .build();
    }
}
