package com.alibaba.gov.android.api.jupiter.provider;

import com.alibaba.gov.android.api.navigationbar.IUniversalNavigationBar;

public interface IJupiterMenuProvider extends IJupiterProvider {
    void onNavMenuStart(IUniversalNavigationBar navigationBar);
}
