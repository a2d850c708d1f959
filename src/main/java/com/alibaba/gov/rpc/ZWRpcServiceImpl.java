package com.alibaba.gov.rpc;

import com.alibaba.gov.android.api.rpc.EGopApi;
import com.alibaba.gov.android.api.rpc.RpcConfig;
import com.alibaba.gov.android.api.rpc.ZWRpcService;
import com.alibaba.gov.rpc.proxy.RpcProxyHandler;
import com.alibaba.gov.rpc.util.GatewayUtil;

import java.lang.reflect.Proxy;

/**
 * The gateway RPC: a proxy of an interface whose calls go to the gateway of the module config
 * "gateway" (its url, ttid and sign secret) with the app's id.
 */
public class ZWRpcServiceImpl implements ZWRpcService {

    @Override
    public <T> T getRpcProxy(Class<T> clazz) {
        return getRpcProxy(clazz, new EGopApi());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getRpcProxy(Class<T> clazz, EGopApi eGopApi) {
        RpcConfig rpcConfig = new RpcConfig(GatewayUtil.getGatewayUrl(), GatewayUtil.getAppId(), GatewayUtil.getTTID());
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz},
                new RpcProxyHandler<>(clazz, eGopApi, rpcConfig));
    }
}
