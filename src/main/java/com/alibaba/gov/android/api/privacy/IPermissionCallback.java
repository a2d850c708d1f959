package com.alibaba.gov.android.api.privacy;

public interface IPermissionCallback {
    void onPermissionGranted();

    void shouldShowRational(String permission);

    void onPermissionReject(String permission);
}
