package com.alibaba.gov.android.api.upgrade;

import androidx.fragment.app.FragmentActivity;

public interface IUpgradeService {
    void checkNewVersion(ICheckUpgradeListener listener);

    void checkNewVersion(FragmentActivity activity);
}
