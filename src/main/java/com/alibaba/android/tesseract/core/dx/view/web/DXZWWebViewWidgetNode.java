package com.alibaba.android.tesseract.core.dx.view.web;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.taobao.android.dinamicx.DXHashUtil;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

/**
 * A web page inside a template (attribute "url").
 */
public class DXZWWebViewWidgetNode extends DXWidgetNode {

    public static final long DXZWWEBVIEW_URL = DXHashUtil.hash("url");

    public static final long DXZWWEBVIEW_ZWWEBVIEW = -1188902355284709517L;

    private String url;

    @Override
    public DXWidgetNode build(Object object) {
        return new DXZWWebViewWidgetNode();
    }

    @Override
    public void onClone(DXWidgetNode dxWidgetNode, boolean deepClone) {
        if (dxWidgetNode instanceof DXZWWebViewWidgetNode) {
            super.onClone(dxWidgetNode, deepClone);
            this.url = ((DXZWWebViewWidgetNode) dxWidgetNode).url;
        }
    }

    @Override
    protected View onCreateView(Context context) {
        return new WebView(context);
    }

    @Override
    protected void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        if (!TextUtils.isEmpty(url)) {
            ((WebView) view).loadUrl(url);
        }
    }

    @Override
    protected void onSetStringAttribute(long key, String attr) {
        if (DXZWWEBVIEW_URL == key) {
            this.url = attr;
        } else {
            super.onSetStringAttribute(key, attr);
        }
    }
}
