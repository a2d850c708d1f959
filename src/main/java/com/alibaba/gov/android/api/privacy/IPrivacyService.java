package com.alibaba.gov.android.api.privacy;

import androidx.fragment.app.FragmentManager;

public interface IPrivacyService {
    void openPrivacyPage();

    void showPrivacyTip(FragmentManager fragmentManager, String fragmentTag, IPrivacyCallback callback);

    void addPrivacyTipEventListener(PrivacyTipEventListener listener);
}
