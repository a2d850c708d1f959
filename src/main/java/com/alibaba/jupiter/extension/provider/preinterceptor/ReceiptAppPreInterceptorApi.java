/*
 * Builds a GET request to the "/portal/homology/check" path on the configured "baseHost", with the
 * channel code, service id and service type passed as query parameters.
 */
package com.alibaba.jupiter.extension.provider.preinterceptor;

import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.common.config.AppConfig;

public class ReceiptAppPreInterceptorApi extends ZWBaseApi<String> {
    private String channelId;
    private String type;
    private String contentId;

    public ReceiptAppPreInterceptorApi(String channelId, String type, String contentId) {
        this.channelId = channelId;
        this.type = type;
        this.contentId = contentId;
    }

    @Override
    public ZWRequest request() {
        String baseUrl = AppConfig.getString("baseHost");
        // The values are appended without URL encoding, so they must already be safe for a query
        // string; a null value appears as the text "null".
        baseUrl += "/portal/homology/check?channelCode=" + channelId + "&serviceId="
                + contentId + "&serviceType=" + type;
        return new ZWRequest.Builder(baseUrl).get().build();
    }
}
