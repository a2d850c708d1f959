package com.alibaba.gov.android.api.privacy;

/**
 * Hears what happens to the privacy tip: shown, agreed to, declined.
 */
public interface PrivacyTipEventListener {
    void onShow();

    void onAgree();

    void onDisagree();
}
