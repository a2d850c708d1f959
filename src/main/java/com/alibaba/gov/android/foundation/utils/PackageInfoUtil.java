package com.alibaba.gov.android.foundation.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.alibaba.gov.android.foundation.ApplicationAgent;

/**
 * The host app's package: name, version and icon.
 */
public class PackageInfoUtil {

    public static String getPackageName() {
        return ApplicationAgent.getApplication().getPackageName();
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static Drawable getAppIcon() {
        return ApplicationAgent.getApplication().getApplicationInfo().loadIcon(ApplicationAgent.getApplication().getPackageManager());
    }

    private static PackageInfo packageInfo() {
        try {
            return ApplicationAgent.getApplication().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            GLog.e("PackageInfoUtil", e.getLocalizedMessage(), e);
            return null;
        }
    }
}
