// Stand-in for the mini-program kernel (closed, not served): URL helpers.
package com.alibaba.ariver.kernel.common.utils;

import android.net.Uri;

public class UrlUtils {
    /** The origin (scheme://host[:port]) a CORS header names for a page URL. */
    public static String getCORSUrl(String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        if (uri == null || uri.getScheme() == null || uri.getAuthority() == null) {
            return "*";
        }
        return uri.getScheme() + "://" + uri.getAuthority();
    }
}
