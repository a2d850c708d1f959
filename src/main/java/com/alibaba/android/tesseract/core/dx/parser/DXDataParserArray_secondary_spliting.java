/*
 * Template data parser that splits a JSONArray into groups of a given size and returns a JSONArray
 * of JSONArrays, with any remainder as a last, shorter group.
 */
package com.alibaba.android.tesseract.core.dx.parser;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

/**
 * desc: 数组按指定个数分割分组
 */
public class DXDataParserArray_secondary_spliting extends DXAbsDinamicDataParser {

    /**
     * 数组按指定个数分割分组
     */
    public static final long DX_PARSER_ARRAY_SECONDARY_SPLITING = 4966918349976204583L;

    @Override
    public Object evalWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {

        // A missing or non-JSONArray first argument gives null, while an unusable group size
        // further down returns the input array unchanged.
        if (objects == null || objects.length < 2 || !(objects[0] instanceof JSONArray)) {
            return null;
        }

        if (objects[1] == null) {
            return objects[0];
        }

        int splitCount;
        try {
            // The size is parsed from its string form, so 3 and "3" both work, but 3.0 becomes
            // "3.0", fails to parse and returns the input.
            splitCount = Integer.parseInt(String.valueOf(objects[1]));
        } catch (Exception e) {
            return objects[0];
        }

        // Zero is excluded because it is the divisor on the next step.
        if (splitCount == 0) {
            return objects[0];
        }

        JSONArray array = new JSONArray();

        // Full groups come first: 7 items with size 3 give lineCount 2 and groups [0,1,2] and
        // [3,4,5]; the loop below then collects [6] from index 6.
        int lineCount = ((JSONArray) objects[0]).size() / splitCount;
        int index = 0;
        for (; index < lineCount; index++) {

            JSONArray lineArray = new JSONArray();
            for (int i = 0; i < splitCount; i++) {
                lineArray.add(((JSONArray) objects[0]).get(index * splitCount + i));
            }
            array.add(lineArray);
        }

        JSONArray lineSurplusArray = new JSONArray();
        for (int i = index * splitCount; i < ((JSONArray) objects[0]).size(); i++) {
            lineSurplusArray.add(((JSONArray) objects[0]).get(i));
        }

        if (!lineSurplusArray.isEmpty()) {
            array.add(lineSurplusArray);
        }

        return array;
    }
}
