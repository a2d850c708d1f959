// Stand-in for the UC WebView (closed, not served): its cookie manager. The UC core is never loaded,
// so its web views are the system WebView and share the system cookie store.
package com.uc.webview.export;

import android.webkit.CookieManager;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }

    public String a(String url) {
        return CookieManager.getInstance().getCookie(url);
    }
}
