package com.alibaba.gov.android.api.privacy;

public interface IPrivacyCallback {
    void onAgree();

    void onDisagree();
}
