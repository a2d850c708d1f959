/*
 * Handles URIs with scheme "zwfw" and host "zwjupiter" by passing their path, without the leading
 * slash, to the debug tool service's init. Any other URI returns false, and so does a missing
 * service.
 */
package com.alibaba.gov.android.router.interceptor.internal.post;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.gov.android.api.debug.IDebugToolService;
import com.alibaba.gov.android.api.router.IRouterInterceptor;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class DebugToolInterceptor implements IRouterInterceptor {


    @Override
    public boolean onIntercept(Context context, String uriStr, Bundle bundle, int requestCode) {
        try {
            Uri uri = Uri.parse(uriStr);
            if (TextUtils.equals(uri.getScheme(), "zwfw")) {
                if (TextUtils.equals(uri.getHost(), "zwjupiter")) {
                    IDebugToolService mIDebugToolService =
                            (IDebugToolService) ServiceManager.getInstance().getService(IDebugToolService.class.getName());
                    if (mIDebugToolService != null) {
                        String path =   uri.getPath() == null ? "" : uri.getPath();
                        path = path.substring(1);
                        mIDebugToolService.init(path);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Parse or init failures are printed only, and the URI falls through to later
            // interceptors.
            e.printStackTrace();
        }

        return false;
    }
}
