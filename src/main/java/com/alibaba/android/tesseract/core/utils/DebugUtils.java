/*
 * Reports whether the app is built debuggable, reading the flag once and caching it in a static
 * field.
 */
package com.alibaba.android.tesseract.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 调试工具类
 */

public class DebugUtils {
    static Boolean sDebuggable = null;

    public static boolean isDebuggable(Context context) {
        // The first context passed decides the cached value, and an exception while reading leaves
        // it false.
        if (sDebuggable == null) {
            boolean debug = false;
            try {
                ApplicationInfo info = context.getApplicationInfo();
                debug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            } catch (Exception e) {
            }
            sDebuggable = debug;
        }

        return sDebuggable;
    }
}
