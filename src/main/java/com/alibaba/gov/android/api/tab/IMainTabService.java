package com.alibaba.gov.android.api.tab;

import android.app.Activity;

public interface IMainTabService {
    void openMainPage();

    void openMainPage(ITabAdapter tabAdapter);

    void switchTab(int position);

    Activity getMainTabActivity();
}
