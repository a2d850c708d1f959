/*
 * Keeps a soft handle on the activity most recently created or resumed, and turns activity start
 * and stop events into process-wide foreground and background notifications. The lifecycle
 * callback registered on the Application feeds both: create and resume update the current
 * activity, and create also applies a status bar colour from the global app config. Start and stop
 * adjust a running count whose transitions to and from zero notify every listener held by
 * ProcessLifecycleManager.
 */
package com.alibaba.gov.android.foundation.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.StatusBarUtil;

import java.lang.ref.SoftReference;
import java.util.List;

public class ActivityManager {

    private static final String TAG = "ActivityManager";

    private ActivityManager() {
    }

    /**
     * The holder class is initialised by the JVM only on the first getInstance call, giving a
     * lazily created single instance without explicit locking.
     */
    private static class ActivityManagerHolder {
        private static final ActivityManager sActivityManager = new ActivityManager();
    }

    public static ActivityManager getInstance() {
        return ActivityManagerHolder.sActivityManager;
    }

    /**
     * A soft reference lets the activity be reclaimed by the garbage collector, so readers must
     * handle null.
     */
    private SoftReference<Activity> sActivitySoftReference;

    /**
     * Returns null before any activity has been created or resumed, or once the referenced
     * activity has been collected.
     */
    @Nullable
    public Activity getCurrentActivity() {
        if (sActivitySoftReference != null) {
            return sActivitySoftReference.get();
        }
        return null;
    }

    private void setCurrentActivity(Activity activity) {
        sActivitySoftReference = new SoftReference<>(activity);
    }

    /**
     * Each call registers a new callback with its own count, so calling it twice would notify
     * listeners twice per transition; a null application is ignored.
     */
    public void registerActivityLifecycleCallbacks(Application application) {
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                // Number of activities started but not yet stopped; 0 means no activity is
                // visible.
                int count = 0;

                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                    setCurrentActivity(activity);
                    updateStatusBarColor(activity);
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                    // Only the 0 to 1 transition fires foreground: A starts (0 to 1, foreground),
                    // B starts (2), A stops (1), B stops (0, background).
                    if (count == 0) {
                        List<ProcessLifecycleManager.ProcessLifecycle> processLifecycles = ProcessLifecycleManager.getInstance().getProcessLifecycles();
                        for (ProcessLifecycleManager.ProcessLifecycle processLifecycle : processLifecycles) {
                            processLifecycle.foreground();
                        }
                    }
                    count++;
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                    // Resume sets the current activity again so that returning to an earlier
                    // activity makes it current once more.
                    setCurrentActivity(activity);
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {

                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                    count--;
                    // Background is sent only when the last started activity stops.
                    if (count == 0) {
                        List<ProcessLifecycleManager.ProcessLifecycle> processLifecycles = ProcessLifecycleManager.getInstance().getProcessLifecycles();
                        for (ProcessLifecycleManager.ProcessLifecycle processLifecycle : processLifecycles) {
                            processLifecycle.background();
                        }
                    }
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {

                }
            });
        }
    }

    /**
     * Reads globalConfig.statusBarColor and applies it; a missing config or empty string leaves
     * the status bar as it is.
     */
    private void updateStatusBarColor(Activity activity) {
        try {
            JSONObject globalConfigObj = AppConfig.getJSONObjectConfig("globalConfig");
            if (globalConfigObj != null) {
                String colorStr = globalConfigObj.getString("statusBarColor");
                if (!TextUtils.isEmpty(colorStr)) {
                    StatusBarUtil.setStatusBarColor(activity, colorStr);
                }
            }
        } catch (Exception e) {
            GLog.e(TAG, e.getLocalizedMessage(), e);
        }
    }

}
