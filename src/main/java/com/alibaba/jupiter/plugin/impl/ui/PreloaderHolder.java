/*
 * Keeps one lazily created holder that tracks a single loading dialog, which showPreloader opens
 * and hidePreloader closes.
 */
package com.alibaba.jupiter.plugin.impl.ui;

import android.content.Context;

public class PreloaderHolder {

    private PreloaderHolder() {

    }

    private static PreloaderHolder instance;
    private volatile LoadingDialog loadingDialog = null;

    /**
     * While a dialog is showing, new calls are ignored and the first text stays. Otherwise a fresh
     * LoadingDialog is built for the given context and shown.
     */
    public void showPreloader(Context context, String text, boolean showIcon) {
        if(loadingDialog!=null && loadingDialog.isShowing())
            return;
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show(text, showIcon);
    }

    public void hidePreloader() {
        if(loadingDialog!=null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    public static PreloaderHolder getInstance() {
        if (instance == null) {
            synchronized (PreloaderHolder.class) {
                if (instance == null) {
                    instance = new PreloaderHolder();
                }
            }
        }
        return instance;
    }
}
