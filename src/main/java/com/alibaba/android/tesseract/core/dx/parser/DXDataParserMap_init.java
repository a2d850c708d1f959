/*
 * Template data parser that builds a JSONObject from its arguments, read as alternating keys and
 * values.
 */
package com.alibaba.android.tesseract.core.dx.parser;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

/**
 * desc: map转化
 *
 */
public class DXDataParserMap_init extends DXAbsDinamicDataParser {

    /**
     * map转化
     */
    public static final long DX_PARSER_MAP_INIT = 4685023849446574425L;

    @Override
    public JSONObject evalWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {

        JSONObject object = new JSONObject();
        if (objects == null || objects.length == 0) {
            return object;
        }

        for (int i = 0; i < objects.length; i++) {

            Object key = objects[i];
            Object value = null;

            // The index moves one extra step when a value exists, so arguments are taken two at a
            // time. A trailing key with no value keeps a null value and is skipped.
            if (i + 1 < objects.length) {
                Object objValue = objects[i + 1];
                i++;
                value = objValue;
            }

            // Pairs with a null key or value are left out, so ("a", 1, "b", null) yields {a: 1}.
            if (key != null && value != null) {
                object.put((String) key, value);
            }

        }

        return object;
    }
}
