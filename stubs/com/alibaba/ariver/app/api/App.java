// Stand-in for the mini-program kernel (closed, not served): a running mini-app (here: one container screen), the parent node of its pages.
package com.alibaba.ariver.app.api;

import android.os.Bundle;

import com.alibaba.ariver.kernel.api.node.Node;

import java.util.concurrent.atomic.AtomicLong;

public class App implements Node {
    static final AtomicLong sNextNodeId = new AtomicLong(1);

    private final long mNodeId = sNextNodeId.getAndIncrement();
    private final String mAppId;
    private final Bundle mStartParams;

    public App(String appId, Bundle startParams) {
        mAppId = appId;
        mStartParams = startParams;
    }

    public String getAppId() {
        return mAppId;
    }

    public Bundle getStartParams() {
        return mStartParams;
    }

    @Override
    public long getNodeId() {
        return mNodeId;
    }

    @Override
    public Node getParentNode() {
        return null;
    }
}
