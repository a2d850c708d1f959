package com.alibaba.gov.android.foundation.utils;

import android.content.Context;

import java.util.UUID;

/**
 * One random id per install, kept in the SDK's preferences.
 */
public class DeviceUuidFactory {
    private static final String KEY_UUID = "key_alibaba_gov_device_uuid";

    public static String getUuid(Context context) {
        String uuid = SharedPreferencesUtil.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            SharedPreferencesUtil.putString(KEY_UUID, uuid);
        }
        return uuid;
    }
}
