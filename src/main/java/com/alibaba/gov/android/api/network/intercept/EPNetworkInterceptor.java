package com.alibaba.gov.android.api.network.intercept;

import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.response.ZWResponse;

public interface EPNetworkInterceptor {
    void onRequest(ZWRequest request);

    void onResponse(ZWResponse response);
}
