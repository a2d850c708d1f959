/*
 * Sends http or https URLs whose text ends in pdf, doc, docx or xlsx to DefaultInterceptor, so an
 * installed viewer app opens them. Other URLs return false.
 */
package com.alibaba.gov.android.router.interceptor.internal.post;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.alibaba.gov.android.api.router.IRouterInterceptor;

/**
 * 文件处理
 */
public class FileUrlInterceptor implements IRouterInterceptor {

    @Override
    public boolean onIntercept(Context context, String uriStr, Bundle bundle, int requestCode) {
        if (isFileUrl(uriStr)) {
            return new DefaultInterceptor().onIntercept(context, uriStr, bundle, requestCode);
        }
        return false;

    }

    private boolean isFileUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        return (URLUtil.isHttpsUrl(url) || URLUtil.isHttpUrl(url))
                && (url.endsWith("pdf")
                || url.endsWith("doc")
                || url.endsWith("docx")
                || url.endsWith("xlsx"));

    }

}
