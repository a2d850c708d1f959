/*
 * Template data parser that looks up an Android string resource in the app's own package by the
 * name given as the first argument and returns its text.
 */
package com.alibaba.android.tesseract.core.dx.parser;

import android.content.Context;
import android.content.res.Resources;

import com.alibaba.android.tesseract.core.utils.LogUtils;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

public class DXDataParserLocalLanguage extends DXAbsDinamicDataParser {

    /**
     * 本地语言
     */
    public static final long DX_PARSER_LOCALLANGUAGE = -5697987310838460868L;

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {

        // A missing context or argument gives null, while a lookup that fails below gives ""
        // instead.
        if (dxRuntimeContext == null || args == null || args.length == 0 || args[0] == null) {
            return null;
        }

        Context context = dxRuntimeContext.getContext();
        Resources resources = context.getResources();
        String key = args[0].toString();
        String value = null;

        try {
            // getIdentifier returns 0 when no string of that name exists, and getString(0) then
            // throws Resources.NotFoundException, which the catch logs.
            value = resources.getString(resources.getIdentifier(key, "string", context.getPackageName()));
        } catch (Exception e) {
            LogUtils.e("DXDataParserLocalLanguage", e.getMessage());
        }
        return value != null ? value : "";
    }
}
