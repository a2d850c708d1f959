// Stand-in for DinamicX (closed renderer): the process-wide part, the application context and the
// loader that network images go through.
package com.taobao.android.dinamicx;

import android.content.Context;

import com.taobao.android.dinamicx.widget.IDXWebImageInterface;

public class DinamicXEngine {
    private static Context sContext;
    private static DXGlobalInitConfig sConfig = new DXGlobalInitConfig();

    public static void initialize(Context context, DXGlobalInitConfig config) {
        sContext = context.getApplicationContext();
        sConfig = config;
    }

    public static Context getApplicationContext() {
        return sContext;
    }

    public static boolean isDebug() {
        return sConfig.debug;
    }

    static IDXWebImageInterface webImage() {
        return sConfig.webImageInterface;
    }
}
