/*
 * Tracks which of four backend environments (release, pre, daily, test) is selected by storing one
 * boolean flag per environment in shared preferences. setEnv clears all four flags before raising
 * the chosen one, so the query methods each read a single flag. isRelease doubles as the default,
 * and isDebug reads the app's generated build flag by reflection.
 */
package com.alibaba.gov.android.foundation.env;

import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.PackageInfoUtil;
import com.alibaba.gov.android.foundation.utils.SharedPreferencesUtil;

import java.lang.reflect.Field;

public class EnvUtil {
    private static final String TAG = "gov_EnvUtil";

    public static final String KEY_RELEASE = "key_alibaba_gov_env_release";
    public static final String KEY_PRE = "key_alibaba_gov_env_pre";
    public static final String KEY_DAILY = "key_alibaba_gov_env_daily";
    public static final String KEY_TEST = "key_alibaba_gov_env_test";

    public static boolean isPre() {
        return SharedPreferencesUtil.getBoolean(KEY_PRE, false);
    }

    public static boolean isRelease() {
        boolean isRelease = SharedPreferencesUtil.getBoolean(KEY_RELEASE, false);
        if (isRelease) {
            return true;
        }
        // With no flag stored at all, for example on a fresh install, daily, test and pre all read
        // false, so release is reported.
        return !isDaily() && !isTest() && !isPre();
    }

    public static boolean isDaily() {
        return SharedPreferencesUtil.getBoolean(KEY_DAILY, false);
    }

    public static boolean isTest() {
        return SharedPreferencesUtil.getBoolean(KEY_TEST, false);
    }

    public static void setEnv(String key) {
        // Any other key, including null, returns here and leaves the stored flags untouched.
        if (!KEY_RELEASE.equals(key)
            && !KEY_PRE.equals(key)
            && !KEY_DAILY.equals(key)
            && !KEY_TEST.equals(key)) {
            return;
        }
        // Clearing first keeps at most one flag true after setEnv, e.g. switching from daily to
        // pre leaves only pre set.
        resetEnvStatus();
        SharedPreferencesUtil.putBoolean(key, true);
    }

    private static void resetEnvStatus() {
        SharedPreferencesUtil.putBoolean(KEY_PRE, false);
        SharedPreferencesUtil.putBoolean(KEY_DAILY, false);
        SharedPreferencesUtil.putBoolean(KEY_RELEASE, false);
        SharedPreferencesUtil.putBoolean(KEY_TEST, false);
    }

    public static boolean isDebug() {
        try {
            String packageName = PackageInfoUtil.getPackageName();
            String debugClassName = packageName + ".BuildConfig";
            // Looks up the BuildConfig class of the running package; if it or its DEBUG field is
            // absent, the exception is logged and false is returned.
            Class clazz = Class.forName(debugClassName);
            Field field = clazz.getDeclaredField("DEBUG");
            // DEBUG is read as a static field here, so the object argument is ignored by
            // reflection.
            boolean isDebug = field.getBoolean(new Object());
            return isDebug;
        } catch (Exception e) {
            GLog.e(TAG, e.getLocalizedMessage(), e);
            return false;
        }
    }
}
