package com.ali.zw.jupiter;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.webkit.CookieManager;

import com.ali.zw.jupiter.provider.ProviderManager;
import com.alibaba.gov.android.api.jupiter.IJupiterService;
import com.alibaba.gov.android.api.jupiter.provider.IJupiterProvider;

/**
 * The H5 container as the gov SDK's service: opens a URL in the container (initialising it for
 * the caller's application first, when no one has), clears the web views' cookies, keeps the
 * container's providers.
 */
public class JupiterService implements IJupiterService {

    @Override
    public void init(Application application) {
        Jupiter.init(application);
    }

    @Override
    public void startUrl(Context context, String url, Bundle startParams) {
        Jupiter.init((Application) context.getApplicationContext());
        Jupiter.startUrl(context, url, startParams);
    }

    @Override
    public void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    @Override
    public void registerProvider(String name, IJupiterProvider provider) {
        ProviderManager.getInstance().registerProvider(name, provider);
    }

    @Override
    public boolean containsProvider(String name) {
        return ProviderManager.getInstance().containsProvider(name);
    }
}
