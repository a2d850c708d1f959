package com.alibaba.gov.android.api.network.response;

import com.alibaba.gov.android.api.network.request.ZWRequest;

import java.util.Map;

/**
 * A response: HTTP code, headers, the result (the body text) and the request it answers.
 */
public class ZWResponse<T> {
    private final int responseCode;
    private final Map<String, String> headers;
    private final T result;
    private final ZWRequest mZWRequest;

    public ZWResponse(ZWRequest request, int responseCode, Map<String, String> headers, T result) {
        this.mZWRequest = request;
        this.responseCode = responseCode;
        this.headers = headers;
        this.result = result;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public T getResult() {
        return result;
    }

    public ZWRequest getmZWRequest() {
        return mZWRequest;
    }
}
