/*
 * Logs a message at error level under a fixed tag; null prints as "null".
 */
package com.pelnora.util;

import android.util.Log;

public class LogUtil2 {
    public static void log(String msg) {
        Log.e("king2", "" + msg);
    }
}
