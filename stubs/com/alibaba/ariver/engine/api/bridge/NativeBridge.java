// Stand-in for the mini-program kernel (closed, not served): the page-to-native bridge. The page's bridge script (asset h5_bridge.js) posts each
// call as JSON {func, param, clientId} to postMessage; the call runs on the main thread on the first
// registered bridge extension that has an @ActionFilter method named func, its parameters bound
// from param (@BindingParam), the page or app (@BindingNode), the caller (@BindingApiContext) and
// the callback (@BindingCallback); each answer goes back to the page as
// AlipayJSBridge._invokeJS(clientId, answer).
package com.alibaba.ariver.engine.api.bridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVExtensionService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NativeBridge {
    /** The name the page's script reaches this object under. */
    public static final String JS_NAME = "__ariver_native_bridge__";
    private static final String TAG = "AriverEngine:NativeBridge";

    private final Page mPage;
    private final WebView mWebView;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public NativeBridge(Page page, WebView webView) {
        mPage = page;
        mWebView = webView;
    }

    @JavascriptInterface
    public void postMessage(String message) {
        final JSONObject call = JSON.parseObject(message);
        final String clientId = call.getString("clientId");
        final JSONObject param = call.getJSONObject("param") == null ? new JSONObject() : call.getJSONObject("param");
        mMain.post(() -> sendToNative(call.getString("func"), param, new BridgeCallback() {
            @Override
            public void sendJSONResponse(JSONObject response) {
                String script = "AlipayJSBridge._invokeJS(" + JSON.toJSONString(clientId) + "," + JSON.toJSONString(response, SerializerFeature.DisableCircularReferenceDetect) + ")";
                mMain.post(() -> mWebView.evaluateJavascript(script, null));
            }

            @Override
            public void sendBridgeResponse(BridgeResponse response) {
                sendJSONResponse(response.get());
            }
        }));
    }

    public void sendToNative(String func, JSONObject param, BridgeCallback callback) {
        RVExtensionService service = RVProxy.get(RVExtensionService.class);
        for (Extension extension : service.getExtensionManager().getExtensions(mPage, BridgeExtension.class)) {
            for (Method method : extension.getClass().getMethods()) {
                if (method.getName().equals(func) && method.isAnnotationPresent(ActionFilter.class)) {
                    invoke(extension, method, param, callback);
                    return;
                }
            }
        }
        RVLogger.w(TAG, "no extension for " + func);
        callback.sendBridgeResponse(new BridgeResponse.Error(1, "not implemented: " + func));
    }

    private void invoke(Extension extension, Method method, JSONObject param, BridgeCallback callback) {
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof BindingParam) {
                    BindingParam binding = (BindingParam) annotation;
                    String name = null;
                    for (String candidate : binding.value()) {
                        if (param.containsKey(candidate)) {
                            name = candidate;
                            break;
                        }
                    }
                    if (name == null && binding.required()) {
                        callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
                        return;
                    }
                    args[i] = name == null ? defaultOf(types[i]) : param.getObject(name, types[i]);
                } else if (annotation instanceof BindingNode) {
                    args[i] = ((BindingNode) annotation).value() == App.class ? mPage.getApp() : mPage;
                } else if (annotation instanceof BindingCallback) {
                    args[i] = callback;
                } else if (annotation instanceof BindingApiContext) {
                    args[i] = new ApiContext(mPage.getRender() == null ? null : mPage.getRender().getActivity());
                }
            }
        }
        try {
            Object result = method.invoke(extension, args);
            if (method.isAnnotationPresent(AutoCallback.class) && result instanceof JSONObject) {
                callback.sendJSONResponse((JSONObject) result);
            }
        } catch (InvocationTargetException e) {
            RVLogger.e(TAG, method.getName() + " failed", e.getCause());
            callback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
        } catch (IllegalAccessException e) {
            callback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
        }
    }

    private static Object defaultOf(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == int.class) {
            return 0;
        } else if (type == long.class) {
            return 0L;
        } else if (type == double.class) {
            return 0d;
        } else if (type == float.class) {
            return 0f;
        }
        return null;
    }
}
