package com.alibaba.gov.android.sitemid.helper;

import com.alibaba.gov.android.foundation.utils.SharedPreferencesUtil;

/**
 * The city and county of the picker's last choice, kept in the app's preferences.
 */
public class SiteInfoHelper {
    private static final String KEY_CITY = "com.alibaba.gov.android.site.last_city";
    private static final String KEY_AREA = "com.alibaba.gov.android.site.last_area";

    /**
     * The scene of an earlier choice: the SDK keeps none between pages, so a page started without one loads nothing.
     */
    public static String getCurrentSiteProxyId() {
        return null;
    }

    public static void saveLocationInfo(String cityCode, String countyCode) {
        SharedPreferencesUtil.putString(KEY_CITY, cityCode);
        SharedPreferencesUtil.putString(KEY_AREA, countyCode);
    }

    public static String getLastSaveCityCode() {
        return SharedPreferencesUtil.getString(KEY_CITY, "");
    }

    public static String getLastSaveAreaCode() {
        return SharedPreferencesUtil.getString(KEY_AREA, "");
    }
}
