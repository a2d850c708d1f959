package com.alibaba.gov.android.api.privacy;

/**
 * The answer of a setting page opened for a permission: switched on there, or not.
 */
public interface IPermissionOpenListener {
    void onPermissionOpened();

    void onPermissionReject();
}
