/*
 * Turns the gateway's response headers into an object holding the memo, rs, tips and trace values,
 * whether they arrive as OkHttp Headers or as a plain map; isSuccessful then checks the rs value.
 */
package com.alibaba.gov.rpc.entity;

import androidx.annotation.NonNull;

import java.util.Map;

import okhttp3.Headers;

public class RpcResponseHeader {

    private static final String RESULT_STATUS_SUCCESS = "1000";

    public String memo;
    public String rs;
    public String tips;
    public String trace;

    @NonNull
    public static RpcResponseHeader parseHeader(Headers headers) {
        RpcResponseHeader header = new RpcResponseHeader();
        // A null source still yields a non-null object, with all four fields null, so isSuccessful
        // reports false.
        if (null == headers) {
            return header;
        }

        header.memo = headers.get("memo");
        header.rs = headers.get("rs");
        header.tips = headers.get("tips");
        header.trace = headers.get("trace");
        return header;
    }

    @NonNull
    public static RpcResponseHeader parseHeader(Map<String, String> headers) {
        RpcResponseHeader header = new RpcResponseHeader();
        if (null == headers) {
            return header;
        }

        header.memo = headers.get("memo");
        header.rs = headers.get("rs");
        header.tips = headers.get("tips");
        header.trace = headers.get("trace");
        return header;
    }

    public boolean isSuccessful() {
        // The constant is compared first, so a missing rs (null) gives false rather than throwing.
        return RESULT_STATUS_SUCCESS.equals(rs);
    }
}
