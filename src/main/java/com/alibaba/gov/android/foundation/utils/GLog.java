package com.alibaba.gov.android.foundation.utils;

import android.util.Log;

/**
 * The SDK's log, on android.util.Log under the tag "gov" unless a tag is given.
 */
public class GLog {
    private static final String DEFAULT_TAG = "gov";

    public static void i(String message) {
        Log.i(DEFAULT_TAG, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(DEFAULT_TAG, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
