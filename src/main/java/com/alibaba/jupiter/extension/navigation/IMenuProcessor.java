package com.alibaba.jupiter.extension.navigation;

import com.alibaba.gov.android.api.navigationbar.IUniversalNavigationBar;

/**
 * Puts one kind of button (subscribe, share) on a page's title bar.
 */
public interface IMenuProcessor {
    void onStart(IUniversalNavigationBar universalNavigationBar);
}
