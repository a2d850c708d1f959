package com.alibaba.gov.android.foundation.permission;

import com.alibaba.gov.android.api.privacy.IPermissionCallback;

/**
 * The older name of IPermissionCallback, kept for PermissionHelper's callers.
 */
@Deprecated
public interface PermissionCallback extends IPermissionCallback {
}
