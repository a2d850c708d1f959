// Stand-in for the mini-program kernel (closed, not served): what an app start prepares.
package com.alibaba.ariver.resource.api.prepare;

import android.os.Bundle;

public class PrepareContext {
    private final String mAppId;
    private final Bundle mStartParams;

    public PrepareContext(String appId, Bundle startParams) {
        mAppId = appId;
        mStartParams = startParams;
    }

    public String getAppId() {
        return mAppId;
    }

    public Bundle getStartParams() {
        return mStartParams;
    }
}
