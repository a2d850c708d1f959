/*
 * Walks a JSON value and evaluates every string in it as an expression against the given data,
 * recursing through objects and arrays; other values are returned unchanged.
 */
package com.alibaba.android.tesseract.core.utils;

import com.alibaba.android.tesseract.sdk.expr.ExpressionExt;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 工具类
 */

public class ExpressionUtils {

    public static Object parseExpressionObj(JSONObject data, Object object) {

        if (object == null) {
            return null;
        }

        if (object instanceof String) {
            String s = (String) object;
            return ExpressionExt.evaluate(data, s);
        } else if (object instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) object;
            // Object values are replaced in place, so the caller's object is changed; a value that
            // evaluates to null stays as a null entry.
            for (Map.Entry<String, Object> map : ((JSONObject) object).entrySet()) {
                Object val = map.getValue();
                map.setValue(parseExpressionObj(data, val));
            }
            return jsonObject;
        } else if (object instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) object;
            List<Object> list = new ArrayList<>();
            for (Object arrayItemObj : jsonArray) {
                Object o = parseExpressionObj(data, arrayItemObj);
                // Unlike object entries, array items that evaluate to null are dropped, so ["x",
                // 1] with "x" evaluating to null becomes [1].
                if (o != null) {
                    list.add(o);
                }
            }
            // Refills the same array instead of returning a new one, so references held elsewhere
            // see the evaluated items.
            jsonArray.clear();
            jsonArray.addAll(list);
            return jsonArray;
        }
        return object;
    }
}
