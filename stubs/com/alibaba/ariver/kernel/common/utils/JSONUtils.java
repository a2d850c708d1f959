// Stand-in for the mini-program kernel (closed, not served): JSON helpers on fastjson; text that doesn't parse gives null.
package com.alibaba.ariver.kernel.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class JSONUtils {
    public static JSONObject parseObject(String text) {
        try {
            return text == null ? null : JSON.parseObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T parseObject(byte[] bytes, Class<T> type) {
        try {
            return JSON.parseObject(new String(bytes, "UTF-8"), type);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONArray parseArray(String text) {
        try {
            return text == null ? null : JSON.parseArray(text);
        } catch (Exception e) {
            return null;
        }
    }
}
