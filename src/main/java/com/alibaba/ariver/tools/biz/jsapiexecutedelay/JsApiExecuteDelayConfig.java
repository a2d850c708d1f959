/*
 * Holds one page's JS API delay settings and answers, for a single call, whether to delay it and
 * for how long. The constructor reads either one blanket delay for every API or a list of per-API
 * items keyed by their jsApiName. findJsApiExecuteDelayConfig checks the blanket delay first, then
 * looks up the call's unique name exactly. For HTTP calls with no exact entry, findMatchedConfig
 * compares the request url with the url part of each "httpRequest"/"request" key, using an
 * RVToolsJsApiDelayUriMatcher built once in the constructor.
 */
package com.alibaba.ariver.tools.biz.jsapiexecutedelay;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.biz.RVToolsJsApiHelper;
import com.alibaba.ariver.tools.biz.RVToolsUrlHelper;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Keep
class JsApiExecuteDelayConfig {

  private String mPageUrl;
  private boolean mEnableAllJsApiExecuteDelay;
  private long mAllJsApiExecuteDelayTimeInMills;
  private final Map<String, JsApiExecuteDelayConfigItem> mJsApiExecuteDelayConfigMap = new ConcurrentHashMap<>();
  private RVToolsUrlHelper.RVToolsUriMatcher mUriMatcher;

  JsApiExecuteDelayConfig(JSONObject config) {
    this.mPageUrl = config.getString("pageUrl");
    this.mEnableAllJsApiExecuteDelay = config.getBoolean("enableAllJsApiExecuteDelay");
    // When the blanket delay is enabled, "details" is never read, so the per-API map stays empty.
    if (mEnableAllJsApiExecuteDelay) {
      this.mAllJsApiExecuteDelayTimeInMills = config.getLongValue("allJsApiExecuteDelayTimeInMills");
    } else {
      JSONArray configArray = config.getJSONArray("details");
      if (null != configArray && configArray.size() > 0) {
        for (int i = 0; i < configArray.size(); i++) {
          JSONObject item = configArray.getJSONObject(i);
          JsApiExecuteDelayConfigItem configItem = new JsApiExecuteDelayConfigItem(item);
          // Items are keyed by jsApiName, so a later item with the same name replaces an earlier
          // one.
          mJsApiExecuteDelayConfigMap.put(configItem.jsApiName, configItem);
        }
      }
    }
    mUriMatcher = new RVToolsJsApiDelayUriMatcher();
  }

  JsApiDelayResult findJsApiExecuteDelayConfig(NativeCallContext callContext) {
    if (mEnableAllJsApiExecuteDelay) {
      // A blanket delay of zero or less, including a missing value read as 0, means no delay.
      if (mAllJsApiExecuteDelayTimeInMills <= 0) {
        return JsApiDelayResult.notDelay();
      } else {
        return JsApiDelayResult.needDelay(mAllJsApiExecuteDelayTimeInMills);
      }
    }
    String jsApiName = callContext.getName();
    JSONObject param = callContext.getParams();
    if (TextUtils.isEmpty(jsApiName) || null == param) {
      return JsApiDelayResult.notDelay();
    }
    // The lookup key comes from the call, so config jsApiName values must be written in that same
    // generated form to hit this exact match.
    String uniqueJsApiName = RVToolsJsApiHelper.generateUniqueJsApiName(callContext);
    if (mJsApiExecuteDelayConfigMap.containsKey(uniqueJsApiName)) {
      JsApiExecuteDelayConfigItem item = mJsApiExecuteDelayConfigMap.get(uniqueJsApiName);
      if (null == item) {
        RVLogger.d(RVToolsJsApiExecuteDelayManager.LOG_TAG, "configItem=null");
        return JsApiDelayResult.notDelay();
      }
      RVLogger.d(RVToolsJsApiExecuteDelayManager.LOG_TAG, "jsApiName=" + uniqueJsApiName + ", delayTimes=" + item.delayTimeInMills);
      return JsApiDelayResult.needDelay(item.delayTimeInMills);
    } else {
      // Only HTTP calls get the url-matching fallback; any other API without an exact key is not
      // delayed.
      if (RVToolsJsApiHelper.isHttpJsApi(callContext)) {
        return findMatchedConfig(callContext);
      } else {
        return JsApiDelayResult.notDelay();
      }
    }
  }


  private JsApiDelayResult findMatchedConfig(NativeCallContext callContext) {
    JSONObject param = callContext.getParams();
    String url = param.getString("url");

    List<String> matchedJsApiKeyList = new ArrayList<>();
    for (String key : mJsApiExecuteDelayConfigMap.keySet()) {
      // Only keys naming the two HTTP APIs can carry a url to match against.
      if (key.startsWith("httpRequest") || key.startsWith("request")) {
        matchedJsApiKeyList.add(key);
      }
    }
    if (matchedJsApiKeyList.size() <= 0) {
      return JsApiDelayResult.notDelay();
    }

    for (String configKey : matchedJsApiKeyList) {
      //get real url
      int index = configKey.indexOf("_");
      if (index < 0) {
        continue;
      }
      String realUrl = configKey.substring(index + 1);
      if (RVToolsUrlHelper.matchedUrl(Uri.parse(url), Uri.parse(realUrl), mUriMatcher)) {
        RVLogger.d(RVToolsJsApiExecuteDelayManager.LOG_TAG, "find matched config, origin url=" + url + ", config url=" + configKey);
        // The first matching key wins, and the iteration order of a ConcurrentHashMap's keys is
        // unspecified, so the chosen delay is undefined when several keys match.
        return JsApiDelayResult.needDelay(mJsApiExecuteDelayConfigMap.get(configKey).delayTimeInMills);
      }
    }
    return JsApiDelayResult.notDelay();
  }

  String getPageUrl() {
    return mPageUrl;
  }

  /**
   * One details entry: the API key it applies to and its delay in milliseconds, read as 0 when
   * absent.
   */
  private class JsApiExecuteDelayConfigItem {

    String jsApiName;

    long delayTimeInMills;

    JsApiExecuteDelayConfigItem(JSONObject config) {
      this.jsApiName = config.getString("jsApiName");
      this.delayTimeInMills = config.getLongValue("delayTimeInMills");
    }
  }
}
