package com.pelnora.util;

import android.os.Build;

/**
 * Helper class to check the current android version.
 */
public final class AndroidVersion {
    /**
     * Lollipop is API level 21, and the check is inclusive.
     */
    public static boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isGingerbreadOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }
}
