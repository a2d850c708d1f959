/*
 * Fluent holder of per-instance options: page name, request gzip and login flags, whether to alert
 * on render errors, background color, and a component debug mark. Each setter returns this so
 * calls chain. Defaults are false flags, a white background and a mark of 0.
 */
package com.alibaba.android.tesseract.core.instance;

import android.graphics.Color;

public class TesseractInstanceConfig {

    // 页面名称
    private String mPageName;

    // request是否需要gzip压缩
    private boolean mGzip = false;

    private boolean mRequestNeedLogin = false;

    private boolean mUseRenderErrorAlert = false;

    /**
     * parseColor runs at construction and yields opaque white as a packed ARGB int (0xFFFFFFFF).
     * backgroundColor expects the same packed format.
     */
    private int mBgColor = Color.parseColor("#ffffff");

    private int componentDebugMark = 0;

    public TesseractInstanceConfig pageName(String pageName) {
        mPageName = pageName;
        return this;
    }

    public TesseractInstanceConfig backgroundColor(int color) {
        mBgColor = color;
        return this;
    }
    
    public int getBackgroundColor() {
        return mBgColor;
    }

    public String getPageName() {
        return mPageName;
    }

    public TesseractInstanceConfig gzip(boolean gzip) {
        mGzip = gzip;
        return this;
    }

    public TesseractInstanceConfig requestNeedLogin(boolean requestNeedLogin) {
        mRequestNeedLogin = requestNeedLogin;
        return this;
    }

    public boolean isRequestNeedLogin() {
        return mRequestNeedLogin;
    }

    public boolean getGzip() {
        return mGzip;
    }

    public TesseractInstanceConfig useRenderErrorAlert(boolean useRenderErrorAlert) {
        mUseRenderErrorAlert = useRenderErrorAlert;
        return this;
    }

    public boolean isUseRenderErrorAlert(){
        return mUseRenderErrorAlert;
    }

    public int getComponentDebugMark() { return componentDebugMark; }

    /**
     * Unlike the other setters this one carries a set prefix, but it still returns this for
     * chaining.
     */
    public TesseractInstanceConfig setComponentDebugMark(int debugMark) {
        this.componentDebugMark = debugMark;
        return this;
    }
}
