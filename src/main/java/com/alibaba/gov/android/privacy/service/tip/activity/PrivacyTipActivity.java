package com.alibaba.gov.android.privacy.service.tip.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.gov.android.api.privacy.IPrivacyCallback;
import com.alibaba.gov.android.privacy.service.tip.ui.PrivacyTipDialog;

/**
 * The privacy page: shows the privacy tip where no screen of the caller can hold it, and closes once the user
 * agreed or declined.
 */
public class PrivacyTipActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        PrivacyTipDialog.getInstance().show(getSupportFragmentManager(), "privacy_tip", new IPrivacyCallback() {
            @Override
            public void onAgree() {
                finish();
            }

            @Override
            public void onDisagree() {
                finish();
            }
        });
    }
}
