package com.alibaba.gov.android.privacy.service.tip.service;

import com.alibaba.gov.android.api.privacy.PrivacyTipEventListener;

/**
 * Tells the listeners added to the privacy service what happens to the privacy tip.
 */
public class PrivacyServiceImplHelper {
    public static void show() {
        for (PrivacyTipEventListener listener : PrivacyServiceImpl.getInstance().getPrivacyTipEventListeners()) {
            listener.onShow();
        }
    }

    public static void onAgreeEvent() {
        for (PrivacyTipEventListener listener : PrivacyServiceImpl.getInstance().getPrivacyTipEventListeners()) {
            listener.onAgree();
        }
    }

    public static void onDisagreeEvent() {
        for (PrivacyTipEventListener listener : PrivacyServiceImpl.getInstance().getPrivacyTipEventListeners()) {
            listener.onDisagree();
        }
    }
}
