/*
 * Forwards a web page's RPC request to the server through the shared RPC service and returns the
 * JSON response to the page. execute reads the target api, method, header object and request body
 * from the call parameters. It adds platform, account and session headers in appendHeader, then
 * gets an IEGopRpcApi proxy for that EGopApi. The proxy is called synchronously on a new thread,
 * so the callback fires from that thread.
 */
package com.alibaba.jupiter.plugin.impl.biz;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.api.rpc.EGopApi;
import com.alibaba.gov.android.api.rpc.ZWRpcService;
import com.alibaba.gov.android.api.rpc.annotation.RpcRequest;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.jupiter.plugin.tools.UserTools;
import com.alibaba.jupiter.plugin.type.IEGopRpcApi;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

public class EGopPlugin extends EGApiPlugin {

    @Override
    public void execute(final JSONObject param, final IJSCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reading param also happens inside the try, so a null param or a failed service
                // lookup ends in the generic exception message rather than a crash.
                try{
                    ZWRpcService rpcService = (ZWRpcService) ServiceManager.getInstance().getService(ZWRpcService.class.getName());
                    // A fresh EGopApi is built for each call, so the api, method and headers of
                    // one request are not shared with another.
                    EGopApi eGopApi = new EGopApi();

                    eGopApi.setApi(param.getString("api"));
                    eGopApi.setMethod(param.getString("method"));
                    eGopApi.setHeader(appendHeader(param.getJSONObject("header")));
                    IEGopRpcApi eGopRpcApi = rpcService.getRpcProxy(IEGopRpcApi.class, eGopApi);
                    JSONObject result = eGopRpcApi.getEGopResponseSync(param.getJSONObject("param"));
                    // A null response is reported as a network error rather than as an empty
                    // success.
                    if(result!=null){
                        callback.onSuccess(result);
                    }else{
                        callback.onFailure("网络错误！");
                    }
                }catch (Exception e){
                    if(callback != null){
                        callback.onFailure("出现异常！");
                    }
                }
            }
        }).start();
    }

    /**
     * Changes the caller's header object in place, or a new one when none was sent, and returns
     * it. The fixed guc- values overwrite any the page sent under the same keys. The user token
     * goes out under both sid and sessionId.
     */
    private JSONObject appendHeader(JSONObject header){
        if(header == null){
            header = new JSONObject();
        }
        header.put("guc-platform", "app");
        header.put("guc-endpoint", "C");
        header.put("guc-accountSource", "inner");

        // Account type is added only for a user type that is not blank; a value of spaces only is
        // skipped.
        if ((UserTools.getUserType() != null) && (UserTools.getUserType().trim().length() > 0)) {
            header.put("guc-accountType", UserTools.getUserType());
        }

        header.put("sid", UserTools.getToken());
        header.put("sessionId", UserTools.getToken());

        // The order matters: a non-empty accountSource in the Jupiter config replaces the inner
        // default set above. A config object that is not a JSONObject throws ClassCastException,
        // which execute reports as its generic failure.
        Object object = AppConfig.getConfig("Jupiter");
        if(object!=null){
            JSONObject jo = (JSONObject)object;
            String accountSource = jo.getString("accountSource");
            if(!TextUtils.isEmpty(accountSource)){
                header.put("guc-accountSource", accountSource);
            }
        }

        return header;
    }

    private int string2Int(String method) {
        int status = 2;
        if("GET".equals(method)) {
            status = 1;
        } else if("POST".equals(method)) {
            status = 2;
        }
        return status;
    }

    private void setAnnotationValue(String annotationKey, Object newValue, IJSCallback callback) {
        try {
            //--------先获取"getEGopResponseSync"的 @RpcRequest 注解-----------
            //mClass.getMethod("getEGopResponseSync", E.class) 中的 E表示形参的类型
            Method method = IEGopRpcApi.class.getMethod("getEGopResponseSync", org.json.JSONObject.class);
            RpcRequest rpcRequest = method.getAnnotation(RpcRequest.class);
            String app = rpcRequest.value();
            GLog.e("devuser, beforeValue:" + app);
            //获取AnnotationInvocationHandler的对象
            InvocationHandler invocationHandler = Proxy.getInvocationHandler(rpcRequest);
            //获取AnnotationInvocationHandler的memberValues属性
            Field field = invocationHandler.getClass().getDeclaredField("memberValues");
            field.setAccessible(true);//设置抑制java访问检查
            //获取memberValues属性对象
            Map<String, Object> memberValues = (Map<String, Object>) field.get(invocationHandler);
            //替换操作
            memberValues.put(annotationKey, newValue);

            //--------再获取"getEGopResponseSync"的 @RpcRequest 注解-----------
            String afterAnnotation = rpcRequest.value();
            GLog.e("devuser, afterValue:" + afterAnnotation);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(e.getMessage());
        }
    }

}
