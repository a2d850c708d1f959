/*
 * Blocks any url that has no scheme or whose parsing throws, so later interceptors only see urls
 * with a scheme; returning false lets the chain continue.
 */
package com.alibaba.gov.android.router.interceptor.internal.pre;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.gov.android.api.router.IRouterInterceptor;

/*
 * 合法性校验，返回结果拦截
 */
public class ValidUriInterceptor implements IRouterInterceptor {

    @Override
    public boolean onIntercept(Context context, String url, Bundle bundle, int flag) {
        try {
            Uri uri = Uri.parse(url);
            if (TextUtils.isEmpty(uri.getScheme())) {
                return true;
            }
        } catch (Exception e) {
            return true;
        }
        return false;
    }
}
