/*
 * Template data parser that builds a JSONArray from its call arguments, keeping only those that
 * are JSONObject instances, in argument order.
 */
package com.alibaba.android.tesseract.core.dx.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

/**
 * desc: 数组转化
 *
 */
public class DXDataParserArray_init extends DXAbsDinamicDataParser {

    /**
     * 数组转化
     */
    public static final long DX_PARSER_ARRAY_INIT = -1423751547462873540L;

    /**
     * Null or empty arguments give an empty array, never null. Arguments of other types are
     * dropped, so (objA, "x", 3, objB) yields [objA, objB].
     */
    @Override
    public JSONArray evalWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {

        JSONArray array = new JSONArray();
        if (objects == null || objects.length == 0) {
            return array;
        }

        for (int index = 0; index < objects.length; index++) {
            if (objects[index] instanceof JSONObject) {
                array.add(objects[index]);
            }
        }
        return array;
    }

}
