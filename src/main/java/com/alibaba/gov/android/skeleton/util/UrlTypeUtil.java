package com.alibaba.gov.android.skeleton.util;

import android.net.Uri;

import com.alibaba.gov.android.foundation.utils.GLog;

public class UrlTypeUtil {
    private static final String TAG = "UrlTypeUtil";

    /**
     * True only when the "_tesseract_" query value is present and not "false" or "0". A parse
     * error is logged and gives false.
     */
    public static boolean isTesseract(String url) {
        try {
            Uri uri = Uri.parse(url);
            return uri.getBooleanQueryParameter("_tesseract_", false);
        } catch (Exception e) {
            GLog.e(TAG, e.getLocalizedMessage(), e);
        }
        return false;
    }

    public static boolean isH5(String url) {
        try {
            // The scheme match is case-sensitive. A null url throws inside the try, so it gives
            // false.
            return (url.startsWith("http://") || url.startsWith("https://")) && !isTesseract(url);
        } catch (Exception e) {
            GLog.e(TAG, e.getLocalizedMessage(), e);
        }
        return false;
    }
}
