/*
 * Implements IPermissionService by storing each caller's callback or listener in the matching
 * PrivacyServiceHelper static field and then handing the request to PermissionActivity, whose
 * flows read those fields when they finish. Each method overwrites only its own field, so a new
 * call replaces the previous listener of that kind.
 */
package com.alibaba.gov.android.privacy.service.permission;

import android.content.Context;

import androidx.annotation.Nullable;

import com.alibaba.gov.android.api.privacy.IPermissionCallback;
import com.alibaba.gov.android.api.privacy.IPermissionOpenListener;
import com.alibaba.gov.android.api.privacy.IPermissionService;
import com.alibaba.gov.android.api.privacy.ISettingDetailOpenListener;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.privacy.service.permission.helper.PrivacyServiceHelper;

public class PermissionServiceImpl implements IPermissionService {
    private static final String TAG = "IPermissionService";

    @Override
    public void requestPermissions(Context context, String[] permissions, IPermissionCallback callback) {
        // Must be stored before request runs, because request can call it synchronously when
        // nothing needs asking.
        PrivacyServiceHelper.sPermissionCallback = callback;
        PermissionActivity.request(context, permissions);
    }

    @Override
    public void openPermissionBySettingPage(Context context, @Nullable String permission, IPermissionOpenListener listener) {
        GLog.i(TAG, "request permission: " + permission);
        PrivacyServiceHelper.sPermissionOpenListener = listener;
        PermissionActivity.requestOpenSettingPage(context, permission);
    }

    @Override
    public void openSettingDetailPage(Context context, ISettingDetailOpenListener listener) {
        PrivacyServiceHelper.sSettingDetailOpenListener = listener;
        PermissionActivity.requestSettingDetailPage(context);
    }
}
