package com.alibaba.gov.android.api.network;

import com.alibaba.gov.android.api.network.request.ZWRequest;

/**
 * One request of the SDK; T names what its answer holds.
 */
public abstract class ZWBaseApi<T> {
    public abstract ZWRequest request();
}
