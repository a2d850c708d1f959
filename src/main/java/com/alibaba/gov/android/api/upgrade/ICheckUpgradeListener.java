package com.alibaba.gov.android.api.upgrade;

import com.alibaba.gov.android.api.upgrade.model.UpgradeMsgInfo;

public interface ICheckUpgradeListener {
    void onResult(UpgradeMsgInfo upgradeMsgInfo);
}
