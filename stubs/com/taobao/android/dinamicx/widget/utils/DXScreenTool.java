// Stand-in for DinamicX (closed renderer): screen figures.
package com.taobao.android.dinamicx.widget.utils;

import android.content.Context;

public final class DXScreenTool {
    private DXScreenTool() {
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** A size in the template's unit (np, as dp) in pixels. */
    public static int np2px(Context context, float np) {
        return Math.round(np * getDensity(context));
    }
}
