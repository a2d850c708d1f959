package com.alibaba.gov.android.router.interceptor.internal.post;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.gov.android.api.debug.IDebugService;
import com.alibaba.gov.android.api.router.IRouterInterceptor;
import com.alibaba.gov.android.foundation.env.EnvUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * debug模式拦截器
 */
public class DebugInterceptor implements IRouterInterceptor {

    @Override
    public boolean onIntercept(Context context, String uriStr, Bundle bundle, int requestCode) {
        if ("epgov://openDebug".equals(uriStr)) {
            // Outside debug mode the link is still swallowed, so it opens nothing at all.
            if (!EnvUtil.isDebug()) {
                return true;
            }
            // The debug page needs an Activity; other contexts are consumed silently.
            if (context instanceof Activity) {
                IDebugService iDebugService = (IDebugService) ServiceManager.getInstance().getService(IDebugService.class.getName());
                if (iDebugService != null) {
                    iDebugService.openDebug((Activity) context);
                }
            }
            return true;
        }
        return false;
    }
}
