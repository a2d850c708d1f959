// Stand-in for the mini-program kernel (closed, not served): what an action knows of its caller.
package com.alibaba.ariver.engine.api.bridge.model;

import android.app.Activity;

public class ApiContext {
    private final Activity mActivity;

    public ApiContext(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }
}
