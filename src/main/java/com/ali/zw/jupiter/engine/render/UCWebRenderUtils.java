/*
 * Builds the bridge JavaScript that is injected into a page's web view, and runs script in a UC
 * WebView. getBridgeJSString turns the page's start params into JSON and passes them as the
 * startupParams property to loadJsBridge. loadJsBridge reads the h5_bridge.js asset and fills its
 * placeholders with those properties, the page render id and the per-page token from
 * getBridgeToken. loadJavaScript runs a given script, skips destroyed views and swallows any
 * error.
 */
package com.ali.zw.jupiter.engine.render;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.uc.webview.export.WebView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UCWebRenderUtils {

    private static final String TAG = "WebRenderUtils";

    /**
     * The token is derived from the page node id, so node id 42 gives "bridge_token_42" and each
     * page's script carries its own value.
     */
    public static String getBridgeToken(Page page) {
        return "bridge_token_" + page.getNodeId();
    }

    /**
     * load JsBridge and startupParams with js code
     */
    public static String loadJsBridge(Map<String, String> propertys, Page page, String pageViewId) {
        String bridgeData = IOUtils.readAsset(
                RVProxy.get(RVEnvironmentService.class).getResources(null), "h5_bridge.js");

        // When the asset has no content, that null or empty text is returned as-is and no
        // placeholder is filled.
        if (TextUtils.isEmpty(bridgeData)) {
            RVLogger.d(TAG, "no bridge data defined!");
            return bridgeData;
        }

        // The whole template statement is swapped for the generated assignments, so if the asset
        // lacks this exact text no property is set.
        String startupStr = "AlipayJSBridge.startupParams='{startupParams}'";
        StringBuilder strBuilder = new StringBuilder();
        // Values are inserted raw as JavaScript expressions, not quoted: {startupParams={"a":1}}
        // becomes ;AlipayJSBridge.startupParams={"a":1}; and the JSON text acts as an object
        // literal.
        for (String key : propertys.keySet()) {
            String value = propertys.get(key);
            strBuilder.append(";");
            strBuilder.append("AlipayJSBridge.");
            strBuilder.append(key);
            strBuilder.append("=");
            strBuilder.append(value);
            strBuilder.append(";");
        }

        // An empty map leaves the template statement untouched in the script.
        if (!TextUtils.isEmpty(strBuilder.toString())) {
            bridgeData = bridgeData.replace(startupStr, strBuilder.toString());
        } else {
            RVLogger.d(TAG, "no params data defined!");
        }

        bridgeData = bridgeData.replace(
                "console.log(\"begin load AlipayJSBridge\");",
                "console.log(\"begin load AlipayJSBridge from core raw\");")
                .replace("'{APVIEWID}'", pageViewId);
        // A null page gives an empty token, so the token placeholder is still removed.
        String token = "";
        if (page != null) {
            token = UCWebRenderUtils.getBridgeToken(page);
        }
        bridgeData = bridgeData.replace("{bridge_token}", token);

        return bridgeData;
    }


    /**
     * The page must have a render, because its render id fills the view id placeholder.
     */
    public static String getBridgeJSString(Page page) {

        Map<String, String> params = new HashMap<>();
        params.put("startupParams", getPageStartParams(page));

        // 传递page pageViewID 信息
        String bridgeJsString = loadJsBridge(params, page, page.getRender().getRenderId());
        RVLogger.d("Bridge", "inject bridge: " + bridgeJsString);

        return bridgeJsString;
    }

    /**
     * Copies every start param into JSON except url and launcherParamUrl when they hold strings; a
     * missing bundle gives an empty object.
     */
    private static String getPageStartParams(Page page) {
        JSONObject jsonObj = new JSONObject();
        Bundle startParams = page.getStartParams();
        if (startParams == null) {
            return jsonObj.toJSONString();
        }
        Set<String> keys = startParams.keySet();
        for (String key : keys) {
            Object value = startParams.get(key);
            if (value instanceof String && (TextUtils.equals("url", key) || TextUtils.equals(key, "launcherParamUrl"))) {
                continue;
            }
            jsonObj.put(key, value);
        }
        return jsonObj.toJSONString();
    }


    /**
     * From KitKat on, the script is evaluated directly with no result callback; before that it
     * goes through loadUrl, so callers on those versions must pass a javascript: URL. Any
     * Throwable is only printed.
     */
    public static void loadJavaScript(WebView webView, String javaScript) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (!webView.isDestroied()) {
                    webView.evaluateJavascript(javaScript, null);
                }
            } else {
                if (!webView.isDestroied()) {
                    webView.loadUrl(javaScript);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

}
