package com.alibaba.gov.android.api.network.request;

import com.alibaba.gov.android.api.network.request.body.ZWRequestBody;

import java.util.Map;

/**
 * A request: url, type (GET 1, POST 2), headers and body.
 */
public class ZWRequest {
    public static final int GET = 1;
    public static final int POST = 2;

    private String url;
    private int requestType = GET;
    private Map<String, String> headers;
    private ZWRequestBody requestBody;

    public String getUrl() {
        return url;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public ZWRequestBody getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(ZWRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public static class Builder {
        private final ZWRequest request = new ZWRequest();

        public Builder(String url) {
            request.url = url;
        }

        public Builder get() {
            request.requestType = GET;
            return this;
        }

        public Builder post() {
            request.requestType = POST;
            return this;
        }

        public Builder header(Map<String, String> headers) {
            request.headers = headers;
            return this;
        }

        public Builder requestBody(ZWRequestBody body) {
            request.requestBody = body;
            return this;
        }

        public ZWRequest build() {
            return request;
        }
    }
}
