/*
 * Each call returns a new DefaultNavigationProvider built from the page's context, URL and bundle,
 * so pages share no menu state.
 */
package com.alibaba.jupiter.extension.navigation;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.gov.android.api.jupiter.IJupiterNavigationProviderService;
import com.alibaba.gov.android.api.jupiter.provider.IJupiterMenuProvider;

public class DefaultNavigationProviderService implements IJupiterNavigationProviderService {

    @Override
    public IJupiterMenuProvider createJupiterMenuProvider(Context context, String url, Bundle bundle) {
        return new DefaultNavigationProvider(context, url, bundle);
    }

}
