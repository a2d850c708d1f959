/*
 * Stores mocked JSAPI results pushed from a debugging server over a WebSocket and decides, per
 * JSAPI call, whether a mock applies. init registers a handler for JSAPI_MOCK messages, but only
 * in network start mode. Each valid message replaces the whole mock table for one page URL.
 * needMockJsApiResult looks up the table for the current page URL. It tries the exact unique JSAPI
 * name first, then, for HTTP JSAPIs, matches the request URL against URLs embedded in config keys.
 * unInit discards every stored table.
 */
package com.alibaba.ariver.tools.biz.jsapimock;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.biz.RVToolsJsApiHelper;
import com.alibaba.ariver.tools.biz.RVToolsUrlHelper;
import com.alibaba.ariver.tools.connect.ResponseHandler;
import com.alibaba.ariver.tools.connect.WebSocketWrapper;
import com.alibaba.ariver.tools.core.RVToolsManager;
import com.alibaba.ariver.tools.core.RVToolsStartMode;
import com.alibaba.ariver.tools.message.BaseResponse;
import com.alibaba.ariver.tools.message.MessageType;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Keep
public class JsApiMockManager {

    private static final String TAG = "RVTools_JsApiMockManager";

    /**
     * volatile makes the double-checked lazy creation in getInstance publish a fully built
     * instance.
     */
    private static volatile JsApiMockManager sInstance = null;
    /**
     * Keyed by page URL, then by JSAPI name or HTTP config key. Inner maps are built in full
     * before being put and are replaced as a whole, never edited in place.
     */
    private final Map<String /*页面地址*/, Map<String,JSONObject> /*mock的JsApi结果*/> mMockedJsApiResultMap =
        new ConcurrentHashMap<>();

    private JsApiMockManager() {
    }

    public static JsApiMockManager getInstance() {
        // The second null check inside the lock stops two racing threads from each creating an
        // instance.
        if (sInstance == null) {
            synchronized (JsApiMockManager.class) {
                if (sInstance == null) {
                    sInstance = new JsApiMockManager();
                }
            }
        }
        return sInstance;
    }

    public void init() {
        RVToolsManager rvToolsManager = RVProxy.get(RVToolsManager.class);
        RVToolsStartMode startMode = rvToolsManager.getStartMode();
        // In any other mode no handler is registered, so the table stays empty and every lookup
        // returns doNothing.
        if (startMode == RVToolsStartMode.NETWORK) {
            WebSocketWrapper webSocketWrapper = rvToolsManager.getWebSocketWrapper();
            webSocketWrapper.registerResponseHandler(MessageType.JSAPI_MOCK, new ResponseHandler() {
                @Override
                public void onWebSocketResponse(WebSocketWrapper webSocketWrapper, String response) {
                    RVLogger.d(TAG, "receive server push jsApi mock config");
                    BaseResponse baseResponse = BaseResponse.parseFromMessage(response);
                    parseMockListFrom(baseResponse.getData());

                }

                @Override
                public boolean needKeep() {
                    return true;
                }

                @Override
                public void onWebSocketClose() {

                }
            });
        }
    }

    public void unInit() {
        mMockedJsApiResultMap.clear();
    }

    public JsApiMockResult needMockJsApiResult(NativeCallContext callContext) {
        RVToolsManager rvToolsManager = RVProxy.get(RVToolsManager.class);
        String currentPageUri = rvToolsManager.getCurrentPageUrl();
        // An empty current page URL skips the lookup entirely.
        Map<String, JSONObject> jsApiMockMap = TextUtils.isEmpty(currentPageUri) ? null : mMockedJsApiResultMap.get(currentPageUri);
        if (jsApiMockMap != null) {
            String jsApiName = RVToolsJsApiHelper.generateUniqueJsApiName(callContext);
            // An exact name match wins over the HTTP URL matching below.
            if (jsApiMockMap.containsKey(jsApiName)) {
                RVLogger.d(TAG, "needMockJsApiResult, jsApi: " + jsApiName);
                return JsApiMockResult.mock(jsApiMockMap.get(jsApiName));
            } else if (RVToolsJsApiHelper.isHttpJsApi(callContext)) {
                String url = callContext.getParams().getString("url");
                Set<String> keysSet = jsApiMockMap.keySet();
                // HashMap iteration order is undefined, so if several keys match the URL,
                // whichever is reached first is used.
                for (String key : keysSet) {
                    boolean isHttpMockConfigKey = key.startsWith("httpRequest") || key.startsWith("request");
                    if (!isHttpMockConfigKey) {
                        continue;
                    }
                    // The first underscore splits the key, so the URL part may itself contain
                    // underscores. Example: key "request_/api/list" gives index 7 and realUrl
                    // "/api/list".
                    int realUrlIndex = key.indexOf("_");
                    if (realUrlIndex < 0) {
                        continue;
                    }
                    String realUrl = key.substring(realUrlIndex + 1);
                    if (RVToolsUrlHelper.matchedUrl(Uri.parse(url), Uri.parse(realUrl))) {
                        RVLogger.d(TAG, "find matched config, origin url=" + url +
                                ", config url=" + key);
                        return JsApiMockResult.mock(jsApiMockMap.get(key));
                    }
                }
            }
            return JsApiMockResult.doNothing();
        }
        return JsApiMockResult.doNothing();
    }

    /**
     * Parses a pushed config of the form {pageUrl, JsApiMockList:[{jsApiName, mockedResult}]} into
     * one page's mock table.
     */
    private void parseMockListFrom(JSONObject response) {
        JSONArray mockListArray = response.getJSONArray("JsApiMockList");
        // A missing or empty list leaves any existing table for that page untouched.
        if (mockListArray != null && mockListArray.size() > 0) {
            RVLogger.d(TAG, "receive jsApi mock config message = " + mockListArray.toJSONString());
            String pageUrl = response.getString("pageUrl");
            Map<String, JSONObject> jsApiMockMap = new HashMap<>();

            for (int index = 0; index < mockListArray.size(); index++) {
                JSONObject mockedJsApiItem = mockListArray.getJSONObject(index);
                String jsApiName = mockedJsApiItem.getString("jsApiName");
                JSONObject mockedResult = mockedJsApiItem.getJSONObject("mockedResult");
                // Entries lacking a name or result are skipped. With a duplicate name, the later
                // entry overwrites the earlier.
                if (!TextUtils.isEmpty(jsApiName) && mockedResult != null) {
                    jsApiMockMap.put(jsApiName, mockedResult);
                } else {
                    RVLogger.d(TAG, "parse jsApi mocked config error, jsApi name or mocked result is empty");
                }
            }
            mMockedJsApiResultMap.put(pageUrl, jsApiMockMap);
        } else {
            RVLogger.d(TAG, "receive jsApi mock config message, but no mock info return");
        }
    }
}
