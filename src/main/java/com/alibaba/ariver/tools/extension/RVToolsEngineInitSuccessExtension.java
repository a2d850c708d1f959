/*
 * Starts the debugging tools once the engine has initialized. The framework gives this extension
 * its App node through setNode. That call captures the app, the hosting activity, and a
 * StartClientBundle built from the app's id, type, start token, start params and scene params.
 * onInitSuccess then passes all three to RVTools.runIfNeeded. setNode must therefore run before
 * onInitSuccess, or all three fields are still null when passed on.
 */
package com.alibaba.ariver.tools.extension;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.app.api.point.engine.EngineInitSuccessPoint;
import com.alibaba.ariver.kernel.api.node.NodeAware;
import com.alibaba.ariver.tools.RVTools;

import java.lang.ref.WeakReference;

public class RVToolsEngineInitSuccessExtension implements EngineInitSuccessPoint, NodeAware<App> {
    private Activity mActivity;
    private App mApp;
    private StartClientBundle mStartClientBundle;

    public RVToolsEngineInitSuccessExtension() {
    }

    @Override
    public void onInitSuccess() {
        RVTools.runIfNeeded(mApp, mActivity, mStartClientBundle);
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }

    /**
     * The app is read from the weak reference once and then held strongly in mApp for later use by
     * onInitSuccess.
     */
    @Override
    public void setNode(WeakReference<App> app) {
        mApp = app.get();
        String appId = mApp.getAppId();
        String appType = mApp.getAppType();
        long startToken = mApp.getStartToken();
        Bundle startParam = mApp.getStartParams();
        Bundle sceneParam = mApp.getSceneParams();
        mStartClientBundle = new StartClientBundle();
        mStartClientBundle.appId = appId;
        mStartClientBundle.appType = appType;
        mStartClientBundle.startToken = startToken;
        mStartClientBundle.startParams = startParam;
        mStartClientBundle.sceneParams = sceneParam;
        Context context = mApp.getAppContext().getContext();
        // The activity is kept only when the app context is an Activity; otherwise mActivity stays
        // null and runIfNeeded receives null for it.
        if (context instanceof Activity) {
            mActivity = (Activity)context;
        }
    }

    @Override
    public Class<App> getNodeType() {
        return App.class;
    }

}
