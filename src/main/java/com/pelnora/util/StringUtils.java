package com.pelnora.util;

import android.text.TextUtils;

/**
 * Null-safe string checks.
 */
public class StringUtils {

    /** True for null, "" and the text "null". */
    public static boolean isNullString(String str) {
        return TextUtils.isEmpty(str) || "null".equals(str);
    }

    /** Like {@link #isNullString}, and also true for "0". */
    public static boolean isNullOrZeroString(String str) {
        return isNullString(str) || "0".equals(str);
    }

    public static boolean equalsString(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /** The number in str, or 0 when str is no number. */
    public static int parseIntSafe(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
