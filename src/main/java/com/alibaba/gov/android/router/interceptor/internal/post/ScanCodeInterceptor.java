package com.alibaba.gov.android.router.interceptor.internal.post;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.gov.android.api.router.IRouterInterceptor;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.api.scan.IScanCodeListener;
import com.alibaba.gov.android.api.scan.IScanCodeService;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * 扫描二维码
 */
public class ScanCodeInterceptor implements IRouterInterceptor {

    private static final String TAG = ScanCodeInterceptor.class.getName();

    @Override
    public boolean onIntercept(Context context, String uriStr, Bundle bundle, int requestCode) {
        try {
            if (uriStr.startsWith("epgov://scancode")) {
                IScanCodeService iScanCodeService = (IScanCodeService) ServiceManager.getInstance().getService(IScanCodeService.class.getName());
                if (iScanCodeService != null) {
                    // The listener keeps the original context and uses it when routing the result.
                    iScanCodeService.start(context, new IScanCodeListener() {
                        @Override
                        public void onResult(String url) {
                            IRouterService routerService = (IRouterService) ServiceManager.getInstance().getService(IRouterService.class.getName());
                            if (routerService != null) {
                                // Results are routed without any check here, so every scanned
                                // string is left to the other interceptors to accept or reject.
                                routerService.goToUri(context, url);
                            }
                        }
                    });
                }
                return true;
            }
        } catch (Exception e) {
            // Failures while starting the scan are logged, and the URI falls through to later
            // interceptors.
            GLog.e(TAG, e.getMessage(), e);
        }
        return false;
    }

}
