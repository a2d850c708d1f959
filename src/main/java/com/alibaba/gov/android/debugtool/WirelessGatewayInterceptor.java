/*
 * Adds an "isTestUrl: true" header to each outgoing request while the debug tool's gateway
 * consumer reports test-URL mode. Responses pass through unchanged.
 */
package com.alibaba.gov.android.debugtool;

import com.alibaba.gov.android.api.network.intercept.EPNetworkInterceptor;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.response.ZWResponse;

import java.util.HashMap;
import java.util.Map;

public class WirelessGatewayInterceptor implements EPNetworkInterceptor {
    @Override
    public void onRequest(ZWRequest zwRequest) {
        boolean isTestUrl = DebugToolManager.getInstance().isWirelessGatewayTestUrl();
        if (isTestUrl) {
            Map<String, String> headers = zwRequest.getHeaders();
            // A request without headers gets a new map, which is set back on the request so the
            // added header is kept.
            if (headers == null) {
                headers = new HashMap<>();
            }
            headers.put("isTestUrl", "true");
            zwRequest.setHeaders(headers);
        }
    }

    @Override
    public void onResponse(ZWResponse response) {

    }
}
