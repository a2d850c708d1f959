package com.alibaba.gov.android.privacy.service.permission.helper;

import com.alibaba.gov.android.api.privacy.IPermissionCallback;
import com.alibaba.gov.android.api.privacy.IPermissionOpenListener;
import com.alibaba.gov.android.api.privacy.ISettingDetailOpenListener;

/**
 * Hands the callers' listeners of the permission service on to PermissionActivity, which answers them.
 */
public class PrivacyServiceHelper {
    public static IPermissionCallback sPermissionCallback;
    public static IPermissionOpenListener sPermissionOpenListener;
    public static ISettingDetailOpenListener sSettingDetailOpenListener;
}
