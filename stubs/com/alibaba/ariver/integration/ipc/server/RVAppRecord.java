// Stand-in for the mini-program kernel (closed, not served): the record of one app start: its id, token and start parameters.
package com.alibaba.ariver.integration.ipc.server;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicLong;

public class RVAppRecord {
    private static final AtomicLong sNextToken = new AtomicLong(1);

    private final long mStartToken = sNextToken.getAndIncrement();
    private final String mAppId;
    private final Bundle mStartParams;

    public RVAppRecord(String appId, Bundle startParams) {
        mAppId = appId;
        mStartParams = startParams;
    }

    public String getAppId() {
        return mAppId;
    }

    public long getStartToken() {
        return mStartToken;
    }

    public Bundle getStartParams() {
        return mStartParams;
    }
}
