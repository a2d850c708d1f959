package com.alibaba.gov.android.api.rpc;

/**
 * The gateway ("mgop") RPC: a proxy of an interface whose methods carry @RpcRequest.
 */
public interface ZWRpcService {
    <T> T getRpcProxy(Class<T> clazz);

    <T> T getRpcProxy(Class<T> clazz, EGopApi eGopApi);
}
