/*
 * Exposes bridge actions that a page calls to run JS APIs, adapting the container's BridgeCallback
 * and Render to the plugin interfaces IJSCallback and IJSContext. zlbCall and eGovernmentApi check
 * the name and go through innerDispatchApi. That method logs the call, posts it on EventBus,
 * records the current page with PluginManager and EGPluginManager, then hands the call to
 * EGPluginExecutor. jupiterDebug forwards only one name straight to the executor. Each reply the
 * adapted callback sends is an EGBridgeResponse JSON tagged with the API name under "jupiter_ext",
 * and failures are also reported to the track callback.
 */
package com.ali.zw.jupiter.hybrid.plugin;

import android.text.TextUtils;
import android.view.View;

import com.ali.zw.jupiter.JupiterCallbackManager;
import com.ali.zw.jupiter.engine.render.UCWebRender;
import com.ali.zw.jupiter.hybrid.plugin.core.PluginManager;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.debug.JSAPIInput;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.api.jupiter.plugin.IJSContext;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.jupiter.plugin.core.EGPluginManager;

import org.greenrobot.eventbus.EventBus;

public class EGovernmentApiExtension implements BridgeExtension {
    String KEY_JUPITER_EXT = "jupiter_ext";
    /**
     * These shared failure replies can be reused because get() builds a new JSONObject on each
     * call.
     */
    EGBridgeResponse INVALID_PARAM = new EGBridgeResponse.Failure(2, "参数错误");
    EGBridgeResponse API_NOT_FOUND = new EGBridgeResponse.Failure(3, "API未注册");
    EGBridgeResponse UNKNOWN_ERROR = new EGBridgeResponse.Failure(1, "未知错误");
    EGBridgeResponse PERMISSION_DENIED = new EGBridgeResponse.Failure(6, "应用权限不足");

    /**
     * Set on each innerDispatchApi call. trackJsapiError reads the current URI through it, and any
     * exception there, including while it is still null, is caught.
     */
    private Page mCurrentPage;

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public Permission permit() {
        return null;
    }

    /**
     * 按 handlerName 分发 JSAPI 调用
     */
    @ActionFilter
    public void zlbCall(@BindingParam("handlerName") String api,
                        @BindingParam("params") JSONObject params,
                        @BindingNode(Page.class) Page page, @BindingCallback BridgeCallback callback) {
        // An empty or null handlerName is answered with code 2 before any plugin manager is
        // touched.
        if(TextUtils.isEmpty(api)){
            callback.sendJSONResponse(INVALID_PARAM.get());
            return ;
        }
        innerDispatchApi(api,params,page,callback);
    }

    /**
     * 调试接口
     */
    @ActionFilter
    public void jupiterDebug(@BindingParam("apiName") String apiName,
                             @BindingParam("params") JSONObject params,
                             @BindingNode(Page.class) Page page, @BindingCallback BridgeCallback callback) {

        // Only "debuglog" is forwarded; any other name is answered with API_NOT_FOUND.
        if (TextUtils.equals(apiName, "debuglog")) {
            // This path skips innerDispatchApi, so no input event is posted and the current page
            // is not recorded with either manager.
            EGPluginExecutor executor = new EGPluginExecutor();
            executor.run(page.getRender().getActivity(), apiName, params, createIH5Context(page.getRender()), createIH5Callback(callback, apiName));
        } else {
            callback.sendJSONResponse(API_NOT_FOUND.get());
        }
    }
    /**
     * 政务api调用
     */
    @ActionFilter
    public void eGovernmentApi(@BindingParam("apiName") String apiName,
                             @BindingParam("params") JSONObject params,
                             @BindingNode(Page.class) Page page, @BindingCallback BridgeCallback callback) {

        if(TextUtils.isEmpty(apiName)){
            callback.sendJSONResponse(INVALID_PARAM.get());
            return ;
        }
        innerDispatchApi(apiName,params,page,callback);
    }

    private void innerDispatchApi(String apiName, JSONObject params, Page page, BridgeCallback callback){
        GLog.i("Jupiter", "jsapi_execute, " + apiName + ", " + params);
        // The input is posted before dispatch, so subscribers see the call even if it later fails.
        sendJSApiInputData(apiName, params);

        mCurrentPage = page;
        PluginManager.getInstance().updateCurrentPage(page);
        // These records are updated before the render check, so they change even when the call
        // then fails with code 1.
        EGPluginManager.sCurrentPageId = page.getStartParams().getLong("KEY_PAGE_ID");
        Render render = page.getRender();

        if (null == render) {
            //render为空，通知并返回失败
            callback.sendJSONResponse(UNKNOWN_ERROR.get());
            return;
        }
        EGPluginExecutor executor = new EGPluginExecutor();
        executor.run(render.getActivity(), apiName, params, createIH5Context(render), createIH5Callback(callback, apiName));
    }

    private void sendJSApiInputData(String apiName, JSONObject data) {
        try {
            JSAPIInput input = new JSAPIInput();
            input.apiName = apiName;
            input.data = data;
            EventBus.getDefault().post(input);
        } catch (Exception e) {
            // Any exception while posting is printed and swallowed, so logging the input never
            // stops the dispatch.
            e.printStackTrace();
        }
    }

    private IJSContext createIH5Context(Render render) {
        return new IJSContext() {
            @Override
            public String getUrl() {
                // The cast expects the render's view to be a UCWebRender.MyWebView; a null view
                // yields an empty URL.
                UCWebRender.MyWebView webView = (UCWebRender.MyWebView) render.getView();
                if (null != webView) {
                    return webView.getUrl();
                }else{
                    return "";
                }
            }

            @Override
            public View getWebView() {
                return render.getView();
            }
        };
    }

    /**
     * apiName is captured so every reply can carry it under KEY_JUPITER_EXT.
     */
    private IJSCallback createIH5Callback(final BridgeCallback bridgeCallback, final String apiName) {
        return new IJSCallback() {
            @Override
            public void onSuccess() {
                // Delegates with a null payload, which get() turns into empty-string data and
                // result.
                onSuccess(null);
            }

            @Override
            public void onSuccess(JSONObject data) {
                EGBridgeResponse bridgeResponse = new EGBridgeResponse.Success(data);
                JSONObject bridgeData = bridgeResponse.get();
                bridgeData.put(KEY_JUPITER_EXT, apiName);
                bridgeCallback.sendJSONResponse(bridgeData);
                RVLogger.d("ApiPlugin", "onSuccess with value:" + bridgeData.toJSONString());
            }

            @Override
            public void onFailure(String err) {
                // Example: onFailure("timeout") sends code 1 with "timeout" appended to the
                // unknown-error text.
                onFailure(1, "未知错误：" + err);
            }

            @Override
            public void onFailure(int errcode, String err) {
                onFailure(errcode, err, null);
            }

            @Override
            public void onFailure(int errcode, String err, JSONObject data) {
                // Code 0 would make the Failure constructor throw, so it is mapped to 1; a null
                // message is replaced with the unknown-error text.
                if (errcode == 0) {
                    errcode = 1;
                }
                if(err == null) {
                    err = "未知错误";
                }

                EGBridgeResponse bridgeResponse = new EGBridgeResponse.Failure(errcode, err, data);
                JSONObject bridgeData = bridgeResponse.get();
                bridgeData.put(KEY_JUPITER_EXT, apiName);
                bridgeCallback.sendJSONResponse(bridgeData);
                // Tracking runs after the reply is sent, and its exceptions are caught, so it
                // cannot stop the response.
                trackJsapiError(errcode, err, apiName);
                RVLogger.d("ApiPlugin", "onFailure with value:" + bridgeData.toJSONString());
            }
        };
    }

    private void trackJsapiError(int errcode, String err, String apiName) {
        try {
            JupiterCallbackManager.getInstance().getTrackCallback().trackJsapiError("JupiterContainer", apiName,
                    mCurrentPage.getRender().getCurrentUri(), String.valueOf(errcode), err);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
