package com.alibaba.gov.android.api.rpc;

import com.alibaba.fastjson.JSONObject;

/**
 * What a gateway call overrides: the api name, the method (GET/POST) and extra headers.
 */
public class EGopApi {
    private String api;
    private String method;
    private JSONObject header;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public JSONObject getHeader() {
        return header;
    }

    public void setHeader(JSONObject header) {
        this.header = header;
    }
}
