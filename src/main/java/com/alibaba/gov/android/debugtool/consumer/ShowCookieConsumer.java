/*
 * Replies to the exact command "showCookie" with the cookies for the current Jupiter URL. They are
 * wrapped as a type 3 message whose param holds the URL, a label and a result object.
 */
package com.alibaba.gov.android.debugtool.consumer;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.gov.android.debugtool.IDebugToolContext;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.uc.webview.export.b_2;

public class ShowCookieConsumer implements IDebugToolConsumer {

    private static final String TAG = ShowCookieConsumer.class.getSimpleName();

    @Override
    public boolean isConsumer(String command) {
        return TextUtils.equals(command, "showCookie");
    }

    @Override
    public void consume(IDebugToolContext context, String command, ConsumeCallback callback) {
        String url = context.getJupiterUrl();
        JSONObject paramJson = new JSONObject();
        paramJson.put("url",url);
        paramJson.put("command","Cookie信息");
        JSONObject result = new JSONObject();
        // The Android WebView CookieManager value for the URL, which is null when no cookie is
        // stored for it.
        result.put("sys_core", CookieManager.getInstance().getCookie(url));
        try {
            // If this call throws, the error is logged and "uc_core" is left out of the result,
            // while the rest of the reply is still sent.
            String uc_cookie = b_2.a().a(url);
            result.put("uc_core", uc_cookie);
        } catch (Exception e) {
            GLog.e(TAG, e.getMessage());
        }
        paramJson.put("result", result);
        JSONObject callbackJson = new JSONObject();
        callbackJson.put("type", 3);
        callbackJson.put("param", paramJson);
        String content = JSON.toJSONString(callbackJson, SerializerFeature.DisableCircularReferenceDetect);
        callback.callback(content);
    }
}
