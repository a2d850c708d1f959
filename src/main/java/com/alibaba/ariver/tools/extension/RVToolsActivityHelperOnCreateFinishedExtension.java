/*
 * Registers for the activity-helper on-create-finished point but does nothing: the callback and
 * the initialize and finalize hooks all have empty bodies, so registering it has no effect.
 */
package com.alibaba.ariver.tools.extension;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.app.api.point.activity.ActivityHelperOnCreateFinishedPoint;

public class RVToolsActivityHelperOnCreateFinishedExtension implements ActivityHelperOnCreateFinishedPoint {
    @Override
    public void onActivityHelperOnCreateFinished(App app, FragmentActivity activity, StartClientBundle startClientBundle) {

    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }
}
