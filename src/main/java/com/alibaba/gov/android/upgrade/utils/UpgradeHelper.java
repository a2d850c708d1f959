package com.alibaba.gov.android.upgrade.utils;

/**
 * The upgrade levels the gateway offers: 1 asks once per version, 2 asks at every check, 3 forces
 * the upgrade.
 */
public class UpgradeHelper {
    public static final int TIP_ONE_TIMES = 1;
    public static final int TIP_MORE_THAN_ONE_TIMES = 2;
    public static final int FORCE_UPGRADE = 3;

    public static boolean tipOneTimes(int upgrade) {
        return upgrade == TIP_ONE_TIMES;
    }

    public static boolean tipMoreThanOneTimes(int upgrade) {
        return upgrade == TIP_MORE_THAN_ONE_TIMES;
    }

    public static boolean forceUpgrade(int upgrade) {
        return upgrade == FORCE_UPGRADE;
    }
}
