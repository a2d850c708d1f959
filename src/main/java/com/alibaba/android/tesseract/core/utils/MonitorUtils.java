/*
 * Sends click, exposure and custom tracking events to the monitoring service, which is looked up
 * on each call; nothing is sent when that service is absent. The two failure helpers build an
 * error map and send it as a custom page-load-failure event. JSON payloads are flattened to string
 * maps before sending.
 */
package com.alibaba.android.tesseract.core.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.tesseract.core.event.base.TesseractEvent;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.zwmonitor.IZWMonitor;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 监控工具类
 */

public class MonitorUtils {

    public static void commit(String apiName, Map<String, String> monitorMap) {
    }

    public static void traceClickEvent(String pageName, String eventCode, JSONObject kvData) {
        IZWMonitor monitor = (IZWMonitor) ServiceManager.getInstance().getService(IZWMonitor.class.getName());
        if (monitor == null) {
            return;
        }
        // kvData goes through jsonToMap, so a null payload is sent as an empty map.
        monitor.getUserOperationApi().click(pageName, eventCode, jsonToMap(kvData));
    }

    public static void traceExposureEvent(String pageName, String eventCode, JSONObject kvData) {
        IZWMonitor monitor = (IZWMonitor) ServiceManager.getInstance().getService(IZWMonitor.class.getName());
        if (monitor == null) {
            return;
        }
        monitor.getUserOperationApi().exposure(pageName, eventCode, jsonToMap(kvData));
    }

    public static void traceCustomEvent(final String pageName, final String eventCode, final Map<String, String> map) {
        IZWMonitor monitor = (IZWMonitor) ServiceManager.getInstance().getService(IZWMonitor.class.getName());
        if (monitor == null) {
            return;
        }
        monitor.traceCustomEvent(pageName, eventCode, map);
    }

    public static void tracePageLoadFail(String pageName, @NonNull String errorCode, String msg, Map<String, String> map) {
        // A map supplied by the caller is written into, so it comes back holding ErrorCode and,
        // when msg is non-empty, ErrorMsg.
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("ErrorCode", errorCode);
        if (!TextUtils.isEmpty(msg)) {
            map.put("ErrorMsg", msg);
        }
        traceCustomEvent(pageName, "Page_Load_Failure", map);
    }

    public static void traceEventNotFound(String pageName, TesseractEvent event) {
        Map<String, String> map = new HashMap<>();
        // With a null event, the getter calls below throw and are caught, so the event is sent
        // with just ErrorMsg and ErrorCode.
        if (event == null) {
            map.put("ErrorMsg", "event null");
        }
        map.put("ErrorCode", "EVENT_NOT_FOUND");
        try {
            map.put("eventId", event.getEventType());
            map.put("params", event.getEventParams());
        } catch (Throwable t) {
            LogUtils.e("MonitorUtils", "logErrorUltronEvent", t.getMessage());
        }
        // Sent under the same event code as tracePageLoadFail; only the EVENT_NOT_FOUND error code
        // tells the two apart.
        traceCustomEvent(pageName, "Page_Load_Failure", map);
    }

    /**
     * Never returns null: a null object yields an empty map. Each value becomes its String.valueOf
     * text, with null turned into "", so {"n":1,"s":null} gives n="1" and s="".
     */
    public static HashMap<String, String> jsonToMap(JSONObject jsonObject) {
        HashMap<String, String> map = new HashMap<>();
        if (jsonObject == null) {
            return map;
        }
        Iterator<Map.Entry<String, Object>> iterator = jsonObject.entrySet().iterator();
        Object value;
        Map.Entry<String, Object> entry;
        while (iterator.hasNext()) {
            entry = iterator.next();
            value = entry.getValue();
            map.put(entry.getKey(), value == null ? "" : String.valueOf(value));
        }
        return map;
    }
}
