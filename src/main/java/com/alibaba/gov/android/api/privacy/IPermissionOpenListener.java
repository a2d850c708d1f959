package com.alibaba.gov.android.api.privacy;

public interface IPermissionOpenListener {
    void onSettingPageClosed();
}
