/*
 * Turns a template plus business data into component data by calling the "parser" function of a JS
 * engine that runs in a WebView loaded from an asset page. Each parse overload works on a new
 * thread and passes two JSON strings, template first and data second. The engine's string result
 * is parsed into JSON and handed to callback.onSuccess, or to onError if parsing fails; a null
 * result is only logged. The template comes from an argument, from a URL argument, or from the URL
 * given at construction, and remote or asset text is read by getLinkString. Global parameters
 * reach the engine's "setGlobalParams" as a single JSON object string.
 */
package com.alibaba.gov.android.eppbkit;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.tesseract.container.engine.js.UltronWebViewJsEngine;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.foundation.utils.GLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 解析器
 * <p>
 * 1、模版数据 + 业务数据 = 组件数据
 */
public class EPPBKitParser {

    private static final String TAG = "EPPBKitParser";

    private static final String EP_PBK_AUTH_COMMON_JS_ENTRY =
            "file:///android_asset/ep_pbk_common_js_entry.html";

    private Context mContext;

    private UltronWebViewJsEngine jsEngine;
    private String templateURL;

    public EPPBKitParser(Context context, String templateURL) {
        this.templateURL = templateURL;
        this.mContext = context;
        // The engine and its entry page are set up once here and shared by every parse and
        // global-parameter call on this instance.
        jsEngine = initJsEngine();
    }

    /**
     * 初始化 h5 引擎
     */
    private UltronWebViewJsEngine initJsEngine() {
        jsEngine = new UltronWebViewJsEngine(mContext);
        jsEngine.initJSEngine(EP_PBK_AUTH_COMMON_JS_ENTRY);

        return jsEngine;
    }

    /**
     * 向解析引擎注入全局参数
     */
    public void injectGlobalParams(Map<String, Object> params) {
        try {
            List<String> params_array = new ArrayList<>();
            JSONObject globalParams = new JSONObject();
            // All entries are merged into one object and sent as a single string argument, so a
            // map {a=1, b=2} becomes one argument {"a":1,"b":2}. Any exception is logged and not
            // rethrown.
            globalParams.putAll(params);
            params_array.add(globalParams.toJSONString());

            // A null callback means no result is read back from setGlobalParams.
            jsEngine.callJSMethod("setGlobalParams", params_array, null);
        } catch (Exception e) {
            GLog.e(e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * 执行解析，模板和数据皆通过参数传入
     *
     * @param template JSONObject，模板内容，字段描述。
     * @param data     JSONObject，数据内容，字段描述。
     */
    public void parse(
            final JSONObject template, final JSONObject data, final IEPPBKitParseCallback callback) {
        // Work runs on a new thread, and the result callback is not posted back to the calling
        // thread, so a caller that updates views must switch threads itself.
        final Thread thread =
                new Thread(
                        () -> {
                            // The engine's parser receives its arguments by position: template
                            // JSON first, data JSON second.
                            List<String> args = new ArrayList<String>();
                            args.add(template.toJSONString());
                            args.add(data.toJSONString());

                            jsEngine.callJSMethod(
                                    "parser",
                                    args,
                                    rawData -> {
                                        // A null result ends the call after logging, and neither
                                        // onSuccess nor onError runs.
                                        if (rawData == null) {
                                            GLog.e("EPPBKitParser -> 数据解析无数据");
                                            return;
                                        }

                                        try {
                                            // The raw result is cast to String; a non-string value
                                            // or malformed JSON is reported through onError.
                                            JSONObject result = JSON.parseObject((String) rawData);
                                            callback.onSuccess(result);
                                        } catch (Exception e) {
                                            callback.onError(e.getMessage());
                                        }
                                    });
                        });
        thread.start();
    }

    /**
     * 执行解析，模板从远程地址读取
     */
    public void parse(
            final String templateURL, final JSONObject data, final IEPPBKitParseCallback callback) {
        // Same flow as the template overload, except the template is fetched first on the worker
        // thread, because getLinkString does blocking network or asset reads.
        final Thread thread =
                new Thread(
                        () -> {
                            List<String> args = new ArrayList<String>();
                            JSONObject temp = JSON.parseObject(getLinkString(templateURL));
                            // An unreadable template is logged and ends the thread without calling
                            // either callback.
                            if (temp == null) {
                                GLog.e(TAG, "parse -> templateData is null!");
                                return;
                            }

                            args.add(temp.toJSONString());
                            args.add(data.toJSONString());

                            jsEngine.callJSMethod(
                                    "parser",
                                    args,
                                    rawData -> {
                                        if (rawData == null) {
                                            GLog.e(TAG, "parse -> result is null!");
                                            return;
                                        }

                                        try {
                                            JSONObject result = JSON.parseObject((String) rawData);
                                            callback.onSuccess(result);
                                        } catch (Exception e) {
                                            callback.onError(e.getMessage());
                                        }
                                    });
                        });
        thread.start();
    }

    /**
     * 执行解析，模板从构造时传入的地址读取
     */
    public void parse(final JSON data, final IEPPBKitParseCallback callback) {
        // Checked on the calling thread, so a missing URL returns before any thread starts and no
        // callback runs.
        if (TextUtils.isEmpty(templateURL)) {
            GLog.e("eppbk parser's templateURL is null!!!");
            return;
        }

        final Thread thread =
                new Thread(
                        () -> {
                            List<String> args = new ArrayList<String>();
                            try {
                                // A fetch or parse failure is logged and reported to onError;
                                // the engine is not called.
                                JSONObject temp = JSON.parseObject(getLinkString(templateURL));
                                args.add(temp.toJSONString());
                                // data may be any JSON value, object or array, and is serialised
                                // as the second argument.
                                args.add(data.toJSONString());
                            } catch (Exception e) {
                                GLog.e(e.getLocalizedMessage());
                                callback.onError(e.getLocalizedMessage());
                                return;
                            }

                            jsEngine.callJSMethod(
                                    "parser",
                                    args,
                                    rawData -> {
                                        if (rawData == null) {
                                            GLog.e("EPPBKitParser -> 数据解析无数据");
                                            return;
                                        }

                                        try {
                                            JSONObject result = JSON.parseObject((String) rawData);
                                            callback.onSuccess(result);
                                        } catch (Exception e) {
                                            callback.onError(e.getMessage());
                                        }
                                    });
                        });
        thread.start();
    }

    /**
     * 本地设置全局参数
     */
    public void setParserGlobalParams(String key, Object value) {
        try {
            List<String> params_array = new ArrayList<>();
            JSONObject globalParams = new JSONObject();
            // Sends the same single-object form as injectGlobalParams, holding only this one key.
            globalParams.put(key, value);
            params_array.add(globalParams.toJSONString());

            jsEngine.callJSMethod("setGlobalParams", params_array, null);
        } catch (Exception e) {
            GLog.e(e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * 获取远程网页文本
     */
    private String getLinkString(String link) {
        StringBuffer sb = new StringBuffer(); //线程安全
        try {
            // A template that ships with the app is read from its assets, like the JS entry page.
            String assets = "file:///android_asset/";
            InputStream stream = link.startsWith(assets)
                    ? mContext.getAssets().open(link.substring(assets.length()))
                    : new URL(link).openConnection().getInputStream();
            //读取网页全部内容
            try (BufferedReader in = new BufferedReader(new InputStreamReader(stream))) {
                String line;
                while ((line = in.readLine()) != null) {
                    // Line breaks are dropped and the lines are joined into one string, which
                    // still parses as JSON because whitespace between tokens is optional.
                    sb.append(line);
                }
            }
        } catch (Exception e) {
            // On failure the text read so far is returned, often an empty string, rather than an
            // exception.
            e.printStackTrace();
            GLog.e("get remote link text function is error! ");
        }

        return sb.toString();
    }
}
