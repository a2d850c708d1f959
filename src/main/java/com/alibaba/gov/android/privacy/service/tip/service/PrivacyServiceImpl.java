/*
 * Exposes the privacy-tip features as one service object. It opens the privacy page as a full
 * activity, shows the consent dialog through the shared PrivacyTipDialog instance, and keeps a
 * list of event listeners. The holder class creates the instance on the first getInstance call,
 * and the private constructor stops other code from making a second one.
 */
package com.alibaba.gov.android.privacy.service.tip.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.alibaba.gov.android.api.privacy.IPrivacyCallback;
import com.alibaba.gov.android.api.privacy.IPrivacyService;
import com.alibaba.gov.android.api.privacy.PrivacyTipEventListener;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.manager.ActivityManager;
import com.alibaba.gov.android.privacy.service.tip.activity.PrivacyTipActivity;
import com.alibaba.gov.android.privacy.service.tip.ui.PrivacyTipDialog;

import java.util.ArrayList;
import java.util.List;

public class PrivacyServiceImpl implements IPrivacyService {

    /**
     * Listeners are appended in registration order and duplicates are kept; the ArrayList has no
     * locking of its own.
     */
    private List<PrivacyTipEventListener> mPrivacyTipEventListeners = new ArrayList<>();

    private PrivacyServiceImpl() {

    }

    @Override
    public void openPrivacyPage() {
        // When an activity is in front, the page is started from it so it joins that task;
        // otherwise the application context is used, and that needs FLAG_ACTIVITY_NEW_TASK.
        Activity topActivity = ActivityManager.getInstance().getCurrentActivity();
        if (topActivity != null) {
            Intent intent = new Intent(topActivity, PrivacyTipActivity.class);
            topActivity.startActivity(intent);
        } else {
            Context appContext = ApplicationAgent.getApplication().getApplicationContext();
            Intent intent = new Intent(appContext, PrivacyTipActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }
    }

    @Override
    public void showPrivacyTip(FragmentManager fragmentManager, String fragmentTag, IPrivacyCallback iPrivacyCallback) {
        PrivacyTipDialog.getInstance().show(fragmentManager, fragmentTag, iPrivacyCallback);
    }

    @Override
    public void addPrivacyTipEventListener(PrivacyTipEventListener privacyTipEventListener) {
        // Null listeners are dropped silently.
        if (privacyTipEventListener != null) {
            mPrivacyTipEventListeners.add(privacyTipEventListener);
        }
    }

    public static PrivacyServiceImpl getInstance() {
        return PrivacyServiceImplHolder.sInstance;
    }

    /**
     * Package-private, and it returns the live list rather than a copy, so callers see later
     * additions.
     */
    List<PrivacyTipEventListener> getPrivacyTipEventListeners() {
        return mPrivacyTipEventListeners;
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so sInstance, only on first access,
     * and class-init locking makes the creation happen once.
     */
    private static class PrivacyServiceImplHolder {
        private static final PrivacyServiceImpl sInstance = new PrivacyServiceImpl();
    }

}
