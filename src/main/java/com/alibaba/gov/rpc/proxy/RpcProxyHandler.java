/*
 * Backs a dynamic proxy, so each call on the proxied interface becomes a gateway call through
 * HttpInvoker. The api name and HTTP method come from the EGopApi first and from the method's
 * RpcRequest annotation second. Only the first argument is sent, serialized to JSON, and the
 * method's generic return type tells the invoker how to parse the reply, whose result is handed
 * back to the caller.
 */
package com.alibaba.gov.rpc.proxy;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.gov.android.api.rpc.EGopApi;
import com.alibaba.gov.android.api.rpc.RpcConfig;
import com.alibaba.gov.android.api.rpc.RpcResult;
import com.alibaba.gov.android.api.rpc.annotation.RpcRequest;
import com.alibaba.gov.rpc.invoker.HttpInvoker;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class RpcProxyHandler<T> implements InvocationHandler {
    private static final String TAG = "TAG_RpcProxyHandler";

    private Class<T> clazz;
    private EGopApi mEGopApi;

    private HttpInvoker mHttpInvoke;

    public RpcProxyHandler(Class<T> clazz, EGopApi gopApi, RpcConfig rpcConfig) {
        this.clazz = clazz;
        mEGopApi = gopApi;
        mHttpInvoke = new HttpInvoker(rpcConfig);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        RpcRequest rpcRequest = method.getAnnotation(RpcRequest.class);
        //请求接口名称
        String api = getApi(rpcRequest);
        // If both sources give an empty name, the call aborts with a RuntimeException before any
        // request is made.
        if (TextUtils.isEmpty(api)) {
            throw new RuntimeException("rpc调用api名为空");
        }
        //请求方式：2 为 POST
        boolean post = getMethod(rpcRequest) == 2;
        //响应解析类型
        Type type = method.getGenericReturnType();
        Object object = null;
        // Arguments past the first are ignored; with no arguments the object stays null, and that
        // null is what gets serialized.
        if (args != null) {
            try {
                if (args.length > 0) {
                    object = args[0];
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
        }

        RpcResult<?> result = mHttpInvoke.invoker(JSON.toJSONString(object), api, post, mEGopApi.getHeader(), type);

        return result.getResult();
    }


    private String getApi(RpcRequest rpcRequest) {
        // The EGopApi override wins: with EGopApi api "x.y" and annotation "a.b", the result is
        // "x.y".
        if (!TextUtils.isEmpty(mEGopApi.getApi())) {
            return mEGopApi.getApi();
        }
        if (null != rpcRequest && !TextUtils.isEmpty(rpcRequest.value())) {
            return rpcRequest.value();
        }

        return "";
    }

    private int getMethod(RpcRequest rpcRequest) {
        if (!TextUtils.isEmpty(mEGopApi.getMethod())) {
            return string2Int(mEGopApi.getMethod());
        }

        if (null != rpcRequest) {
            return rpcRequest.method();
        }
        // With no EGopApi method and no annotation, the call defaults to 2, i.e. POST.
        return 2;
    }


    // GET -> 1, POST or anything else -> 2
    private int string2Int(String method) {
        if ("GET".equalsIgnoreCase(method)) {
            return 1;
        }
        if ("POST".equalsIgnoreCase(method)) {
            return 2;
        }
        return 2;
    }
}
