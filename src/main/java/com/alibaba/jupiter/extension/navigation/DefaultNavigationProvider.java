/*
 * Gives one navigation bar to two menu processors, one for subscribing and one for sharing. Both
 * are built from the same context, URL and bundle.
 */
package com.alibaba.jupiter.extension.navigation;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.gov.android.api.jupiter.provider.IJupiterMenuProvider;
import com.alibaba.gov.android.api.navigationbar.IUniversalNavigationBar;

public class DefaultNavigationProvider implements IJupiterMenuProvider {

    private IMenuProcessor subscribeMenuProcessor;
    private IMenuProcessor shareMenuProcessor;

    public DefaultNavigationProvider(Context context, String url, Bundle bundle) {
        subscribeMenuProcessor = new SubscribeMenuProcessor(context, url, bundle);
        shareMenuProcessor = new ShareMenuProcessor(context, url, bundle);
    }

    @Override
    public void onNavMenuStart(IUniversalNavigationBar universalNavigationBar) {
        // The subscribe processor answers through an asynchronous status query. The share button
        // can therefore appear before the subscribe button.
        subscribeMenuProcessor.onStart(universalNavigationBar);
        shareMenuProcessor.onStart(universalNavigationBar);
    }

}
