/*
 * Sends one RPC request with string parameters and optional headers off the main thread, and
 * reports the outcome on the main thread. The constructor stores the parameters and login flag and
 * prepares the API object that carries the headers. execute then looks up the RPC service and
 * builds a proxy for either the login or the non-login interface. It calls that proxy and posts
 * either the converted result or a fixed error message to the callback.
 */
package com.alibaba.android.tesseract.core.request.mgop;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.tesseract.core.request.IRequestCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.rpc.EGopApi;
import com.alibaba.gov.android.api.rpc.ZWRpcService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.util.Map;

public class MgopRequest {
    private Map<String, String> params;
    private boolean needLogin;
    private EGopApi egopApi;

    /**
     * A null or empty header map leaves the API object without headers; otherwise the map is
     * converted to a JSONObject first.
     */
    public MgopRequest(Map<String, String> params, Map<String, String> header, boolean needLogin) {
        this.params = params;
        this.needLogin = needLogin;
        egopApi = new EGopApi();
        if (header != null && !header.isEmpty()) {
            egopApi.setHeader((JSONObject) JSON.toJSON(header));
        }
    }

    public void execute(final IRequestCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Created on the worker thread but bound to the main looper, so both callback
                // paths run on the main thread.
                final Handler handler = new Handler(Looper.getMainLooper());
                try {
                    // A missing service gives null here, and the proxy call below then throws; the
                    // catch turns that into onError.
                    ZWRpcService rpcService = (ZWRpcService) ServiceManager.getInstance().getService(ZWRpcService.class.getName());
                    final IMgopRequestService pageService;
                    if (needLogin) {
                        pageService = rpcService.getRpcProxy(IMgopWithLoginRequestService.class,
                                egopApi);
                    } else {
                        pageService = rpcService.getRpcProxy(IMgopRequestService.class,
                                egopApi);
                    }

                    // Blocks the worker thread until the remote call returns.
                    final MgopRequestResult result = pageService.getResult(params);
                    if (callback != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess((JSONObject) JSON.toJSON(result), null);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception from the lookup, proxy creation or call ends here; the
                    // callback gets only a fixed message and null, never the exception itself.
                    if (callback != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError("请求失败，请重试~", null);
                            }
                        });
                    }
                }
            }
        }).start();
    }
}
