// Stand-in for the mini-program kernel (closed, not served): one page of an app, shown by its render.
package com.alibaba.ariver.app.api;

import android.os.Bundle;

import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.kernel.api.node.Node;

public class Page implements Node {
    private final long mNodeId = App.sNextNodeId.getAndIncrement();
    private final App mApp;
    private final String mOriginalURI;
    private final Bundle mStartParams;
    private Render mRender;

    public Page(App app, String url, Bundle startParams) {
        mApp = app;
        mOriginalURI = url;
        mStartParams = startParams;
    }

    public void bindRender(Render render) {
        mRender = render;
    }

    public Render getRender() {
        return mRender;
    }

    public App getApp() {
        return mApp;
    }

    public Bundle getStartParams() {
        return mStartParams;
    }

    /** The URL the page was opened with. */
    public String getOriginalURI() {
        return mOriginalURI;
    }

    /** The URL the page shows now. */
    public String getPageURI() {
        String current = mRender == null ? null : mRender.getCurrentUri();
        return current != null ? current : mOriginalURI;
    }

    @Override
    public long getNodeId() {
        return mNodeId;
    }

    @Override
    public Node getParentNode() {
        return mApp;
    }
}
