package com.alibaba.gov.android.api.network.request.body;

/**
 * A JSON text body (application/json).
 */
public class ZWJSONObjectRequestBody extends ZWRequestBody {
    private final String json;

    public ZWJSONObjectRequestBody(String json) {
        this.json = json;
    }

    @Override
    public Object body() {
        return json;
    }

    @Override
    public String toString() {
        return json;
    }
}
