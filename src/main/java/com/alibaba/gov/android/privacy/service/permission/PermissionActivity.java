/*
 * Runs runtime permission requests and settings-page redirects inside a dedicated activity and
 * reports outcomes through callbacks held in PrivacyServiceHelper's static fields. The static
 * entry points short-circuit first: an empty list or already-granted permissions report granted
 * without starting anything. Otherwise they pack the permissions and a mode flag into intent
 * extras and start this activity. checkPermission, run from both onCreate and onNewIntent, reads
 * those extras and either opens a settings screen through OpenSettingPageHelper or calls
 * requestPermissions; results return through onRequestPermissionsResult or onActivityResult, which
 * report and finish.
 */
package com.alibaba.gov.android.privacy.service.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.gov.android.api.privacy.IPermissionCallback;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.privacy.service.permission.helper.OpenSettingPageHelper;
import com.alibaba.gov.android.privacy.service.permission.helper.PermissionHelper;
import com.alibaba.gov.android.privacy.service.permission.helper.PrivacyServiceHelper;

/**
 * 隐私组件内部处理权限的Activity，调用方不需要关心
 */
public class PermissionActivity extends Activity {

    private static final String TAG = PermissionActivity.class.getName();


    private static final String KEY_OPEN_SETTING_DETAIL_PAGE = "key_open_setting_detail_page";
    private static final String KEY_PERMISSIONS = "permissions";
    private static final String KEY_SHOULD_OPEN_SETTING_PAGE = "key_should_open_setting_page";
    private static final int REQUEST_CODE_COMMON_PERMISSION = 100;


    /**
     * Null or empty input counts as granted, as do permissions PermissionHelper already finds
     * granted; in both cases the callback fires synchronously and no activity starts.
     */
    public static void request(Context context, String[] permissions) {
        if (null == permissions || permissions.length == 0) {
            GLog.w(TAG, "permission is empty");
            permissionGranted();
            return;
        }
        if (PermissionHelper.checkPermissionGranted(context, permissions)) {
            permissionGranted();
            return;
        }
        requestPermissionsInternal(context, permissions, false);
    }

    /**
     * Unlike request, an empty permission only logs and notifies nobody; a single identifier is
     * handled and sent on as a one-element array with the setting-page flag set.
     */
    public static void requestOpenSettingPage(Context context, String permission) {
        if (TextUtils.isEmpty(permission)) {
            GLog.e(TAG, "permission is empty");
            return;
        }
        // Identifiers that checkPermissionGrantedInSettingPage does not know return false, so they
        // always go on to start the activity.
        if (OpenSettingPageHelper.checkPermissionGrantedInSettingPage(context, permission)) {
            permissionGranted();
            return;
        }
        requestPermissionsInternal(context, new String[]{permission}, true);
    }

    public static void requestSettingDetailPage(Context context) {
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(KEY_OPEN_SETTING_DETAIL_PAGE, true);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void requestPermissionsInternal(Context context, String[] permissions, boolean shouldOpenSettingPage) {
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(KEY_PERMISSIONS, permissions);
        intent.putExtra(KEY_SHOULD_OPEN_SETTING_PAGE, shouldOpenSettingPage);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkPermission();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replacing the stored intent makes checkPermission read the new request's extras instead
        // of the first one's.
        setIntent(intent);
        checkPermission();
    }

    private void checkPermission() {
        boolean openSettingDetailPage = getIntent().getBooleanExtra(KEY_OPEN_SETTING_DETAIL_PAGE, false);
        // The detail-page flag wins over any permissions extra; only requestSettingDetailPage sets
        // it.
        if (openSettingDetailPage) {
            OpenSettingPageHelper.openSettingPage(this, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            return;
        }
        String[] permissions = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
        // Returns without finishing or notifying any callback.
        if (null == permissions || permissions.length == 0) {
            GLog.i(TAG, "permission is empty");
            return;
        }
        boolean shouldOpenSettingPage = getIntent().getBooleanExtra(KEY_SHOULD_OPEN_SETTING_PAGE, false);
        if (shouldOpenSettingPage) {
            // Setting-page mode uses only the first entry, which requestOpenSettingPage sets as
            // the sole element.
            OpenSettingPageHelper.openSettingPage(this, permissions[0]);
        } else {
            // Below API 23 no request is made, so no result callback arrives for this activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissions, REQUEST_CODE_COMMON_PERMISSION);
            }
        }
    }

    @TargetApi(value = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_COMMON_PERMISSION:
                // Rationale flags are read right after the dialog so they reflect the user's
                // latest answer; false for a denied permission separates a rejection from a case
                // where a rationale should be shown.
                boolean[] shouldShowRequestPermissionRationale = new boolean[permissions.length];
                for (int i = 0; i < permissions.length; i++) {
                    shouldShowRequestPermissionRationale[i] = shouldShowRequestPermissionRationale(permissions[i]);
                }
                onRequestPermissionsResult(permissions, grantResults, shouldShowRequestPermissionRationale);
                break;
            default:
                // nothing to do
        }
    }


    /**
     * Reports the first denied permission, or grants when all were allowed. An interrupted request
     * (empty results) reports nothing.
     *
     * @param permissions
     * @param grantResults
     * @param shouldShowRationals
     */
    @TargetApi(value = Build.VERSION_CODES.M)
    private void onRequestPermissionsResult(String[] permissions, int[] grantResults, boolean[] shouldShowRationals) {
        int grantCount = 0;//累加允许的权限个数
        // Example: {CAMERA, LOCATION} with results {GRANTED, DENIED} gives grantCount 1, reports
        // LOCATION as rationale or reject, then breaks, so later permissions are not checked and
        // granted is not sent.
        for (int i = 0, size = permissions.length; i < size; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantCount++;
            } else {
                if (shouldShowRationals[i]) {
                    if (null != PrivacyServiceHelper.sPermissionCallback) {
                        PrivacyServiceHelper.sPermissionCallback.shouldShowRational(permissions[i]);
                    }
                } else {
                    if (null != PrivacyServiceHelper.sPermissionCallback) {
                        PrivacyServiceHelper.sPermissionCallback.onPermissionReject(permissions[i]);
                    }
                }
                break;
            }
        }

        // The length check keeps an interrupted request, where grantCount 0 equals an empty
        // permissions length 0, from counting as granted.
        if (grantResults.length > 0 && grantCount == permissions.length) {
            permissionGranted();
        }

        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code alone picks which listener is told; codes OpenSettingPageHelper does
        // not know are ignored, and the activity closes either way.
        OpenSettingPageHelper.processResultAfterOpenSettingPage(this, requestCode);
        finish();
    }

    private static void permissionGranted() {
        // The callback is read at call time, so a null field means nothing is reported.
        IPermissionCallback callback = PrivacyServiceHelper.sPermissionCallback;
        if (null != callback) {
            callback.onPermissionGranted();
        }
    }
}
