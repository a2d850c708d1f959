/*
 * Writes messages through android.util.Log, with debug, info and verbose output only when the flag
 * read from Config is set, while error output is always written. Every method drops null or empty
 * messages first, and the one-argument overloads log under a single fixed tag.
 */
package com.pelnora.util;

import android.text.TextUtils;
import android.util.Log;

import com.pelnora.config.Config;

public class DebugLog {

    public static void logDebug(String tag, String msg) {
        if (debugMode) {
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            Log.d(tag, msg);
        }
    }

    public static void logDebug(String msg) {
        if (debugMode) {
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            Log.d("com.example.tag", msg);
        }
    }

    /**
     * Unlike the other levels, errors ignore debugMode, so they appear in every build.
     */
    public static void logError(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Log.e(tag, msg);
    }

    public static void logError(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Log.e("com.example.tag", msg);
    }

    public static void logInfo(String tag, String msg) {
        if (debugMode) {
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            Log.i(tag, msg);
        }
    }

    public static void logInfo(String msg) {
        if (debugMode) {
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            Log.i("com.example.tag", msg);
        }
    }

    public static void logVerbose(String tag, String msg) {
        if (debugMode) {
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            Log.v(tag, msg);
        }
    }

    /**
     * Copied from Config.DEBUG_MODE once when the class initializes, and every gated method checks
     * this copy.
     */
    private final static boolean debugMode = Config.DEBUG_MODE;
}
