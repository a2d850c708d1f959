/*
 * Keeps JsApiPerformanceModel records in memory in one process-wide instance, grouped first by
 * page and then by call id, so each page and call pair holds at most one record. Every method is
 * synchronized on the instance, so recording, lookup, listing and clearing can run from different
 * threads, and listing methods return fresh lists rather than the stored maps.
 */
package com.alibaba.ariver.tools.core.jsapimonitor;

import a.d.KeyValueMap;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class RVToolsJsApiMonitor {

    /**
     * Volatile so the double-checked lock in getInstance never publishes a partly constructed
     * instance.
     */
    private static volatile RVToolsJsApiMonitor sInstance = null;
    /**
     * key  :  page
     * value :  jsapi array map
     */
    private final Map<String, KeyValueMap<String, JsApiPerformanceModel>> mJsApiArrayMap = new KeyValueMap<>();

    private RVToolsJsApiMonitor() {
    }


    public static RVToolsJsApiMonitor getInstance() {
        if (sInstance == null) {
            synchronized (RVToolsJsApiMonitor.class) {
                if (sInstance == null) {
                    sInstance = new RVToolsJsApiMonitor();
                }
            }
        }
        return sInstance;
    }


    /**
     * 记录jsapi数据
     */
    public synchronized void monitorJsApiPerformance(String page, JsApiPerformanceModel jsApiPerformanceRecord) {
        if (TextUtils.isEmpty(page) || jsApiPerformanceRecord == null) {
            return;
        }

        if (TextUtils.isEmpty(jsApiPerformanceRecord.getCallId())){
            return;
        }

        KeyValueMap<String, JsApiPerformanceModel> jsApiPerformanceModelArrayMap = mJsApiArrayMap.get(page);
        if (jsApiPerformanceModelArrayMap == null) {
            // The inner map for a page is created lazily on its first accepted record.
            jsApiPerformanceModelArrayMap = new KeyValueMap<>();
        }
        mJsApiArrayMap.put(page, jsApiPerformanceModelArrayMap);
        jsApiPerformanceModelArrayMap.put(jsApiPerformanceRecord.getCallId(), jsApiPerformanceRecord);
    }

    /**
     * 获取jsapi数据
     */
    public synchronized JsApiPerformanceModel getJsApiPerformanceModel(String page, String jsapiId){
        KeyValueMap<String, JsApiPerformanceModel> jsApiPerformanceModelArrayMap = mJsApiArrayMap.get(page);
        if (jsApiPerformanceModelArrayMap != null){
            return jsApiPerformanceModelArrayMap.get(jsapiId);
        }
        return null;
    }

    /**
     * 根据page获取jsapi record list
     */
    public synchronized List<JsApiPerformanceModel> getPerformanceModeByPage(String page) {
        KeyValueMap<String, JsApiPerformanceModel> jsApiPerformanceModelArrayMap
                = mJsApiArrayMap.get(page);

        if (jsApiPerformanceModelArrayMap != null) {
            // Copied into a new list so callers can change it without touching the stored map; an
            // unknown page gives an empty list, never null.
            return new ArrayList<>(jsApiPerformanceModelArrayMap.values());
        } else {
            return new ArrayList<>();
        }

    }


    /**
     * Calls getPerformanceModeByPage while already holding the lock, which works because
     * synchronized is reentrant; pages whose lists are empty are left out of the result.
     */
    public synchronized Map<String, List<JsApiPerformanceModel>> getAll() {
        Map<String, List<JsApiPerformanceModel>> allModels = new HashMap<>();
        for (String page : mJsApiArrayMap.keySet()) {
            List<JsApiPerformanceModel> jsApiPerformanceModelList = getPerformanceModeByPage(page);
            if (jsApiPerformanceModelList != null && jsApiPerformanceModelList.size() > 0) {
                allModels.put(page, jsApiPerformanceModelList);
            }
        }
        return allModels;
    }

    /**
     * 清空已记录的jsapi数据
     */
    public synchronized void clear(String page) {
        mJsApiArrayMap.remove(page);
    }

    /**
     * 清空已记录的jsapi数据
     */
    public synchronized void clearAll() {
        mJsApiArrayMap.clear();
    }


}
