/*
 * Opens pages by URI through the router service, optionally with a bundle or a request code for a
 * result. Each method looks up that service on every call and returns without navigating when it
 * is not registered. Callers get no sign of whether navigation happened.
 */
package com.alibaba.android.tesseract.core.utils;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class RouterUtils {

    public static void goToUri(Context context, String uri) {
        IRouterService routerService = (IRouterService) ServiceManager.getInstance().getService(IRouterService.class.getName());
        if (routerService == null) {
            return;
        }
        routerService.goToUri(context, uri);
    }

    public static void goToUri(Context context, String uri, Bundle bundle) {
        IRouterService routerService = (IRouterService) ServiceManager.getInstance().getService(IRouterService.class.getName());
        if (routerService == null) {
            return;
        }
        routerService.goToUri(context, uri, bundle);
    }

    public static void goToUriWithResult(Context context, String uri, int request_code) {
        IRouterService routerService = (IRouterService) ServiceManager.getInstance().getService(IRouterService.class.getName());
        if (routerService == null) {
            return;
        }
        routerService.goToUriWithResult(context, uri, request_code);
    }

    /**
     * Unlike the other methods this one is an instance method, so it needs a RouterUtils object to
     * be called.
     */
    public void goToUriWithResult(Context context, String uri, int request_code, Bundle bundle) {
        IRouterService routerService = (IRouterService) ServiceManager.getInstance().getService(IRouterService.class.getName());
        if (routerService == null) {
            return;
        }
        routerService.goToUriWithResult(context, uri, request_code, bundle);
    }
}
