/*
 * Runs a url through an ordered interceptor chain: pre interceptors, then post interceptors from
 * GovRouterHelper, then an optional global interceptor, stopping at the first that returns true.
 * doIntercept cleans the url before the chain starts. continueNextInterceptors lets an interceptor
 * that paused the chain, such as one waiting on a login, resume from the next entry in that same
 * order.
 */
package com.alibaba.gov.android.router.interceptor.manager;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.gov.android.api.router.IRouterInterceptor;
import com.alibaba.gov.android.api.router.IRouterInterceptorManager;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.router.helper.GovRouterHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 中枢导航拦截器管理服务
 *
 */
public class RouterInterceptorManager implements IRouterInterceptorManager {
    private static final String TAG = RouterInterceptorManager.class.getName();
    private IRouterInterceptor mGlobalInterceptor;

    /**
     * The holder class creates the single instance when getInstance first loads it.
     */
    public static RouterInterceptorManager getInstance() {
        return InterceptorManagerHolder.sInstance;
    }

    private RouterInterceptorManager() {
    }

    @Override
    public void setGlobalInterceptor(IRouterInterceptor interceptor) {
        this.mGlobalInterceptor = interceptor;
    }

    public void doIntercept(Context context, String url, Bundle bundle, int flag) {
        try {
            // Removes every character from U+FEFF through U+FFFF; a null url throws here, the
            // error is logged, and the null is still passed on to the chain.
            url = url.replaceAll("[\ufeff-\uffff]", "");
        } catch (Exception e) {
            GLog.e(TAG, e.getMessage());
        }

        doInterceptInternal(context, url, bundle, flag);
    }

    private void doInterceptInternal(Context context, String url, Bundle bundle, int flag) {
        // pre interceptors
        for (IRouterInterceptor routerInterceptor : GovRouterHelper.getPreInterceptors()) {
            if (routerInterceptor.onIntercept(context, url, bundle, flag)) {
                return;
            }
        }

        // user custom post interceptors
        for (IRouterInterceptor routerInterceptor : GovRouterHelper.getPostInterceptors()) {
            if (routerInterceptor.onIntercept(context, url, bundle, flag)) {
                return;
            }
        }

        // default global interceptor
        if (mGlobalInterceptor != null) {
            if (mGlobalInterceptor.onIntercept(context, url, bundle, flag)) {
                return;
            }
        }
    }

    public void continueNextInterceptors(Context context, String url, Bundle bundle, int flag, IRouterInterceptor currentInterceptor) {
        List<IRouterInterceptor> interceptors = new ArrayList<>();

        // pre interceptors
        interceptors.addAll(GovRouterHelper.getPreInterceptors());

        // post interceptors
        interceptors.addAll(GovRouterHelper.getPostInterceptors());

        // global interceptor
        if (mGlobalInterceptor != null) {
            interceptors.add(mGlobalInterceptor);
        }

        // indexOf matches with equals, so if currentInterceptor is not in the rebuilt list the
        // index is -1 and the whole chain reruns from the first entry. Example: with two pre
        // interceptors, one post and a global, resuming from the post interceptor at index 2 runs
        // only the global.
        int index = interceptors.indexOf(currentInterceptor);
        for (int i = index + 1; i < interceptors.size(); ++i) {
            IRouterInterceptor interceptor = interceptors.get(i);
            if (interceptor.onIntercept(context, url, bundle, flag)) {
                return;
            }
        }
    }

    private static class InterceptorManagerHolder {
        private static RouterInterceptorManager sInstance = new RouterInterceptorManager();
    }

}
