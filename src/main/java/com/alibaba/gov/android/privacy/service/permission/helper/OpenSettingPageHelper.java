/*
 * Maps a permission identifier or settings action to a system settings screen, starts it for a
 * result under a matching request code, and later turns that code back into a callback.
 * openSettingPage picks the screen and getReqCode the code, while
 * processResultAfterOpenSettingPage, fed the code from PermissionActivity.onActivityResult,
 * rechecks the live state and notifies the listener stored in PrivacyServiceHelper.
 * checkPermissionGrantedInSettingPage lets callers skip the trip when the state is already on.
 */
package com.alibaba.gov.android.privacy.service.permission.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.alibaba.gov.android.api.privacy.ISettingDetailOpenListener;
import com.alibaba.gov.android.foundation.utils.PackageInfoUtil;

/**
 * Helper for opening setting page
 */
public class OpenSettingPageHelper {

    private static final String TAG = OpenSettingPageHelper.class.getName();

    /**
     * 重定向到系统权限页面
     *
     * @param activity   Activity
     * @param permission 重定向权限页面标识
     */
    public static void openSettingPage(Activity activity, String permission) {
        // SYSTEM_ALERT_WINDOW is a permission name, not an action, so it is swapped for
        // ACTION_MANAGE_OVERLAY_PERMISSION while the request code stays keyed on the original
        // string, giving 101; values matching neither branch open nothing.
        if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)
                || Settings.ACTION_APP_NOTIFICATION_SETTINGS.equals(permission)
                || Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(permission)) {
            openSettingDetailPage(activity, Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)
                    ? Settings.ACTION_MANAGE_OVERLAY_PERMISSION : permission, getReqCode(permission));
        }
        // The location screen is opened with a bare action intent and no package data.
        if (Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(permission)) {
            startActivityForResult(activity, permission);
        }
    }

    private static final int REQUEST_CODE_OPEN_ALERT_WINDOW_PERMISSION = 101;
    private static final int REQUEST_CODE_OPEN_LOCATION_INFO_PERMISSION = 102;
    private static final int REQUEST_CODE_OPEN_NOTIFICATION_PERMISSION = 103;
    private static final int REQUEST_CODE_OPEN_SETTING_DETAILS_PERMISSION = 104;

    /**
     * Unknown identifiers return 0; callers here only reach it with one of the four known values.
     */
    private static int getReqCode(String permission) {
        switch (permission) {
            case Manifest.permission.SYSTEM_ALERT_WINDOW:
                return REQUEST_CODE_OPEN_ALERT_WINDOW_PERMISSION;
            case Settings.ACTION_LOCATION_SOURCE_SETTINGS:
                return REQUEST_CODE_OPEN_LOCATION_INFO_PERMISSION;
            case Settings.ACTION_APP_NOTIFICATION_SETTINGS:
                return REQUEST_CODE_OPEN_NOTIFICATION_PERMISSION;
            case Settings.ACTION_APPLICATION_DETAILS_SETTINGS:
                return REQUEST_CODE_OPEN_SETTING_DETAILS_PERMISSION;
        }

        return 0;
    }

    /**
     * 重定向系统权限界面
     *
     * @param activity Activity
     * @param action   action
     */
    private static void startActivityForResult(Activity activity, String action) {
        Intent intent = new Intent(action);
        activity.startActivityForResult(intent, getReqCode(action));
    }

    private static void openSettingDetailPage(Activity activity, String action, int reqCode) {
        Intent intent = new Intent();
        intent.setAction(action);
        // The package URI points the screen at this app's own entry.
        intent.setData(Uri.fromParts("package", PackageInfoUtil.getPackageName(), null));
        if (Settings.ACTION_APP_NOTIFICATION_SETTINGS.equals(action)) {
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, PackageInfoUtil.getPackageName());
        }
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * 判断权限目标页面下是否已经被授予权限
     *
     * @param context    context
     * @param permission 权限标识
     * @return 返回检查结果，true表示授予权限，false表示未被授予权限
     */
    public static boolean checkPermissionGrantedInSettingPage(Context context, String permission) {
        // Unknown identifiers, including ACTION_APPLICATION_DETAILS_SETTINGS, return false, so the
        // settings trip is always taken for them.
        if (permission.equals(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            return PermissionHelper.hasAlertWindowPermission(context);
        } else if (permission.equals(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) {
            return PermissionHelper.isLocationEnabled(context);
        } else if (Settings.ACTION_APP_NOTIFICATION_SETTINGS.equals(permission)) {
            return NotificationPermissionHelper.notificationEnabled();
        }
        return false;
    }

    /**
     * 打开系统权限页面后返回回调
     *
     * @param activity Activity
     * @param reqCode  reqCode
     */
    public static void processResultAfterOpenSettingPage(Activity activity, int reqCode) {
        // The screen's result code is not consulted; each branch rechecks live state, with the
        // overlay case reporting through the permission callback and location and notification
        // through the open listener.
        if (reqCode == REQUEST_CODE_OPEN_ALERT_WINDOW_PERMISSION) {
            if (null != PrivacyServiceHelper.sPermissionCallback) {
                // Example: returning from the overlay screen with access allowed calls
                // onPermissionGranted, otherwise onPermissionReject with SYSTEM_ALERT_WINDOW.
                if (PermissionHelper.hasAlertWindowPermissionOnActivityResult(activity)) {
                    PrivacyServiceHelper.sPermissionCallback.onPermissionGranted();
                } else {
                    PrivacyServiceHelper.sPermissionCallback.onPermissionReject(Manifest.permission.SYSTEM_ALERT_WINDOW);
                }
            }
        } else if (reqCode == REQUEST_CODE_OPEN_LOCATION_INFO_PERMISSION) {
            if (null != PrivacyServiceHelper.sPermissionOpenListener) {
                if (PermissionHelper.isLocationEnabled(activity)) {
                    PrivacyServiceHelper.sPermissionOpenListener.onPermissionOpened();
                } else {
                    PrivacyServiceHelper.sPermissionOpenListener.onPermissionReject();
                }
            }
        } else if (reqCode == REQUEST_CODE_OPEN_NOTIFICATION_PERMISSION) {
            if (null != PrivacyServiceHelper.sPermissionOpenListener) {
                if (NotificationPermissionHelper.notificationEnabled()) {
                    PrivacyServiceHelper.sPermissionOpenListener.onPermissionOpened();
                } else {
                    PrivacyServiceHelper.sPermissionOpenListener.onPermissionReject();
                }
            }
        } else if (reqCode == REQUEST_CODE_OPEN_SETTING_DETAILS_PERMISSION) {
            // The details page has no state to recheck, so its listener is only told the page
            // closed.
            ISettingDetailOpenListener listener = PrivacyServiceHelper.sSettingDetailOpenListener;
            if (null != listener) {
                listener.onSettingPageClosed();
            }
        }
    }
}
