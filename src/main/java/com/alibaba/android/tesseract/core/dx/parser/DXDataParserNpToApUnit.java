/*
 * Template data parser that multiplies a numeric value by the display density to get pixels, then
 * rescales those pixels to units of a screen 375 wide.
 */
package com.alibaba.android.tesseract.core.dx.parser;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;

/**
 * desc: Np转ap单位
 */
public class DXDataParserNpToApUnit extends DXAbsDinamicDataParser {

    /**
     * Np转ap单位
     */
    public static final long DX_PARSER_NPTOAPUNIT = -4617967178847886084L;

    @Override
    public Object evalWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {

        if (objects == null || objects.length == 0) {
            return null;
        }

        float base = Float.parseFloat(objects[0].toString());
        float np = base * DXScreenTool.getDensity(DinamicXEngine.getApplicationContext());

        // For 10 on a density-3 screen 1080 pixels wide: 30 * 375 / 1080 = 10.42, which rounds to
        // 10.
        int apResults = Math.round(np * 375 / (DXScreenTool.getScreenWidth(DinamicXEngine.getApplicationContext())));
        return apResults;
    }
}
