package com.alibaba.gov.android.api.rpc;

/**
 * The result of one gateway call, parsed into the proxy method's return type.
 */
public class RpcResult<T> {
    private final T result;

    public RpcResult(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
