package com.alibaba.gov.android.debug.service;

import com.alibaba.gov.android.foundation.utils.GLog;

/**
 * Tells of an environment switch made in the debug dialog; the new environment is read from the
 * stored flags at the next start.
 */
public class DebugServiceHelper {
    private static final String TAG = "DebugServiceHelper";

    public static void notifyEnvChanged(String env) {
        GLog.i(TAG, "environment switched to " + env + ", effective after a restart");
    }
}
