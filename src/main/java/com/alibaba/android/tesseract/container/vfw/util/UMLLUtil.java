/*
 * Static logging hooks, most of them taking a namespace and a name, for UI touch and exposure
 * events, template download, render, bind-data and downgrade errors, page refreshes and Tesseract
 * events. The error hooks gather a template's or event's identifying fields into maps. Each runs
 * inside a catch for Throwable that logs only the message under TAG, so a malformed template or
 * event does not throw into the caller.
 */
package com.alibaba.android.tesseract.container.vfw.util;

import com.alibaba.android.tesseract.core.event.base.TesseractEvent;
import com.alibaba.android.tesseract.core.utils.LogUtils;
import com.alibaba.android.tesseract.sdk.common.model.DynamicTemplate;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UMLLUtil {

    private static final String TAG = "UMLLUtil";

    public static void logUIEventAliUmbrellaUIEventTouch(String namespace, String name, Object userArgs) {

    }

    public static void logUIEventAliUmbrellaUIEventExposure(String namespace, String name) {

    }

    public static void logInfoUltronTemplateDownload(String namespace, String name) {
    }

    public static void logInfoUltronTemplateRender(String namespace, String name, DXTemplateItem item) {
    }

    public static void logInfoUltronPageRefresh(String namespace, String name) {
    }

    public static void logInfoUltronPostEvent(TesseractEvent event) {
        if (event == null) {
            return;
        }
    }



    /**
     * Builds one org.json object per template holding its name, version and URL; a null list
     * leaves the array empty, and a null element or a JSONException from put is caught below.
     */
    public static void logErrorUltronTemplateDownload(String namespace, String name, List<DynamicTemplate> templates) {
        try {

            JSONArray userData = new JSONArray();
            if (templates != null) {
                for (DynamicTemplate t : templates) {
                    JSONObject data = new JSONObject();
                    data.put("name", t.name);
                    data.put("version", t.version);
                    data.put("url", t.url);
                    userData.put(data);
                }
            }

        } catch (Throwable e) {
            LogUtils.e(TAG, "logErrorUltronTemplateDownload", e.getMessage());
        }
    }

    public static void logErrorUltronTemplateRender(String namespace, String name, DXTemplateItem realTemplate) {
        try {
            // Both maps hold name, version and URL and are sized for those three entries; map
            // keeps the version as a number, while failMap, typed String to String, stores its
            // decimal text. A null template leaves both maps empty.
            Map<String, Object> map = new HashMap<>(3);
            Map<String,String> failMap = new HashMap<>(3);
            if (realTemplate != null) {
                {
                    map.put("name", realTemplate.name);
                    map.put("version", realTemplate.version);
                    map.put("url", realTemplate.templateUrl);
                }
                {
                    failMap.put("name", realTemplate.name);
                    failMap.put("version", String.valueOf(realTemplate.version));
                    failMap.put("url", realTemplate.templateUrl);
                }
            }

        } catch (Throwable e) {
            LogUtils.e(TAG, "logErrorUltronTemplateRender", e.getMessage());
        }
    }

    /**
     * Gathers the same template fields as the render-error hook and logs under its own message if
     * that fails.
     */
    public static void logErrorUltronTemplateBindData(String namespace, String name, DXTemplateItem realTemplate) {
        try {
            Map<String, Object> map = new HashMap<>(3);
            Map<String,String> failMap = new HashMap<>(3);
            if (realTemplate != null) {
                {
                    map.put("name", realTemplate.name);
                    map.put("version", realTemplate.version);
                    map.put("url", realTemplate.templateUrl);
                }
                {
                    failMap.put("name", realTemplate.name);
                    failMap.put("version", String.valueOf(realTemplate.version));
                    failMap.put("url", realTemplate.templateUrl);
                }
            }

        } catch (Throwable e) {
            LogUtils.e(TAG, "logErrorUltronTemplateBindData", e.getMessage());
        }
    }

    /**
     * Gathers the same template fields as the render-error hook and logs under its own message if
     * that fails.
     */
    public static void logErrorUltronTemplateDowngrade(String namespace, String name, DXTemplateItem realTemplate) {
        try {
            Map<String, Object> map = new HashMap<>(3);
            Map<String,String> failMap = new HashMap<>(3);
            if (realTemplate != null) {
                {
                    map.put("name", realTemplate.name);
                    map.put("version", realTemplate.version);
                    map.put("url", realTemplate.templateUrl);
                }
                {
                    failMap.put("name", realTemplate.name);
                    failMap.put("version", String.valueOf(realTemplate.version));
                    failMap.put("url", realTemplate.templateUrl);
                }
            }

        } catch (Throwable e) {
            LogUtils.e(TAG, "logErrorUltronTemplateDowngrade", e.getMessage());
        }
    }

    public static void logErrorUltronEvent(TesseractEvent event) {
        // A null event returns before anything is built.
        if (event == null) {
            return;
        }
        try {
            // map keeps the raw params object; failMap takes its toString only when params is
            // non-null, since calling toString on null would throw.
            Map<String, Object> map = new HashMap<>(2);
            map.put("eventId", event.getEventType());
            map.put("params", event.getEventParams());

            Map<String,String> failMap = new HashMap<>();
            {
                failMap.put("eventId", event.getEventType());
                if (event.getEventParams() != null)
                    failMap.put("params", event.getEventParams().toString());
            }

        } catch (Throwable e) {
            LogUtils.e(TAG, "logErrorUltronEvent", e.getMessage());
        }
    }

}
