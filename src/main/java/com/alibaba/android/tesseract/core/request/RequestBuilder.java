/*
 * Wraps a ZWRequest as a ZWBaseApi so it can be passed to IZWHttpService.execute. The constructor
 * builds a GET request for the given api string. The fluent setters then adjust headers, body and
 * method on that same object, which request() returns.
 */
package com.alibaba.android.tesseract.core.request;

import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWRequestBody;

import java.util.Map;

public class RequestBuilder extends ZWBaseApi {

    private ZWRequest request;

    public RequestBuilder(String api) {
        // The field is set only here, so every setter and request() act on this one request
        // object.
        this.request = new ZWRequest.Builder(api).get().build();
    }

    public RequestBuilder setHeaders(Map<String, String> headers) {
        if (null != this.request) {
            this.request.setHeaders(headers);
        }
        return this;
    }

    public RequestBuilder setBody(ZWRequestBody body) {
        // A null body is ignored, leaving any earlier body in place.
        if (null != this.request && null != body) {
            this.request.setRequestBody(body);
        }
        return this;
    }

    public RequestBuilder requestPost() {
        if (null != this.request) {
            // POST
            this.request.setRequestType(2);
        }
        return this;
    }

    public RequestBuilder requestGet() {
        if (null != this.request) {
            // GET
            this.request.setRequestType(1);
        }
        return this;
    }

    @Override
    public ZWRequest request() {
        return request;
    }
}
