package com.alibaba.gov.android.foundation.utils;

import android.provider.Settings;

import com.alibaba.gov.android.foundation.ApplicationAgent;

public class DeviceInfoUtil {

    /**
     * The device's Android id.
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(ApplicationAgent.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
