package com.alibaba.gov.android.search;

import com.alibaba.gov.android.foundation.utils.GLog;

/**
 * The search module's log, on the SDK's log under the tag "search".
 */
public class LogUtil {
    private static final String TAG = "search";

    public static void d(String message) {
        GLog.i(TAG, message);
    }

    public static void e(String message) {
        GLog.e(TAG, message);
    }
}
