package com.pelnora.util;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main looper, shared by the app.
 */
public class MainHandler {

    private static Handler mainHandler;

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
