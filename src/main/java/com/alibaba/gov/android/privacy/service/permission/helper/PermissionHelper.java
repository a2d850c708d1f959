package com.alibaba.gov.android.privacy.service.permission.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * What the system has granted: runtime permissions, drawing over other apps, location switched on.
 */
public class PermissionHelper {
    public static boolean checkPermissionGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasAlertWindowPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static boolean hasAlertWindowPermissionOnActivityResult(Activity activity) {
        return Settings.canDrawOverlays(activity);
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isLocationEnabled();
    }
}
