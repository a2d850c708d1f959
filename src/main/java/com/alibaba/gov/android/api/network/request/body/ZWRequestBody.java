package com.alibaba.gov.android.api.network.request.body;

/**
 * A request body; body() is what is sent (a JSON string, or the parts of a multipart form).
 */
public abstract class ZWRequestBody {
    public abstract Object body();
}
