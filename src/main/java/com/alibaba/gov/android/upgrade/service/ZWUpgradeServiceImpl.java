package com.alibaba.gov.android.upgrade.service;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.gov.android.api.upgrade.ICheckUpgradeListener;
import com.alibaba.gov.android.api.upgrade.IUpgradeService;
import com.alibaba.gov.android.upgrade.rpc.CheckUpgradeImpl;

/**
 * The upgrade check: with a listener the caller gets the offered upgrade; with an activity the
 * upgrade dialog is shown there when the offer calls for it.
 */
public class ZWUpgradeServiceImpl implements IUpgradeService {
    private static final ZWUpgradeServiceImpl INSTANCE = new ZWUpgradeServiceImpl();

    private ZWUpgradeServiceImpl() {
    }

    public static ZWUpgradeServiceImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void checkNewVersion(ICheckUpgradeListener listener) {
        CheckUpgradeImpl checkUpgrade = new CheckUpgradeImpl();
        checkUpgrade.setUpgradeDialog(listener);
        checkUpgrade.checkNewVersion(false);
    }

    @Override
    public void checkNewVersion(FragmentActivity activity) {
        new CheckUpgradeImpl(activity).checkNewVersion(true);
    }
}
