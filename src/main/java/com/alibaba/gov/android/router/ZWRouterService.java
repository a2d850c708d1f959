package com.alibaba.gov.android.router;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.router.interceptor.internal.post.DefaultInterceptor;
import com.alibaba.gov.android.router.interceptor.manager.RouterInterceptorManager;

/**
 * Opens a uri through the router chain (GovRouterHelper's interceptors, then the global one,
 * which opens whatever is left as an ACTION_VIEW intent). The request code of a result call goes
 * down the chain as its flag.
 */
public class ZWRouterService implements IRouterService {

    public ZWRouterService() {
        RouterInterceptorManager.getInstance().setGlobalInterceptor(new DefaultInterceptor());
    }

    @Override
    public void goToUri(Context context, String uri) {
        goToUri(context, uri, null);
    }

    @Override
    public void goToUri(Context context, String uri, Bundle bundle) {
        goToUriWithResult(context, uri, -1, bundle);
    }

    @Override
    public void goToUriWithResult(Context context, String uri, int requestCode) {
        goToUriWithResult(context, uri, requestCode, null);
    }

    @Override
    public void goToUriWithResult(Context context, String uri, int requestCode, Bundle bundle) {
        RouterInterceptorManager.getInstance().doIntercept(context, uri, bundle, requestCode);
    }
}
