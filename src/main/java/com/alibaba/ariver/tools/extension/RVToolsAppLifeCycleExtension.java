/*
 * Reacts to mini-app lifecycle events for the debugging tools. Each handler fetches the shared
 * RVToolsManager through RVProxy and acts only after RVTools reports it has run. On exit, it tears
 * the tools down if the exiting app is the one being inspected, then raises a process-wide exit
 * flag and notifies exit listeners. Pause notifies hide listeners and pauses APM monitoring,
 * resume restarts APM monitoring, and a back key on the first page flushes collected resource data
 * and performance timing. The exit flag is static, so every instance shares it, and it stays set
 * until resetAppExitStatus changes it.
 */
package com.alibaba.ariver.tools.extension;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.point.app.AppExitPoint;
import com.alibaba.ariver.app.api.point.app.AppPausePoint;
import com.alibaba.ariver.app.api.point.app.AppResumePoint;
import com.alibaba.ariver.app.api.point.app.AppStartPoint;
import com.alibaba.ariver.app.api.point.app.BackKeyDownPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.RVTools;
import com.alibaba.ariver.tools.biz.apm.task.IApmTaskManager;
import com.alibaba.ariver.tools.biz.performance.RVToolsPerformanceManager;
import com.alibaba.ariver.tools.core.RVToolsAppLifeCycleManager;
import com.alibaba.ariver.tools.core.RVToolsAppLifeCycleManagerImpl;
import com.alibaba.ariver.tools.core.RVToolsManager;
import com.alibaba.ariver.tools.core.manager.RVToolResourceManager;
import com.alibaba.ariver.tools.utils.RVToolsCommonUtil;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public class RVToolsAppLifeCycleExtension implements AppStartPoint,
        AppExitPoint, AppPausePoint, AppResumePoint, BackKeyDownPoint {

    private static final String TAG = "RVTools_RVToolsAppLifeCycle";

    /**
     * Process-wide exit flag held in an AtomicBoolean so writes from one thread are seen by reads
     * on another; this class sets it to true in onAppExit, and it changes otherwise only through
     * resetAppExitStatus.
     */
    private static final AtomicBoolean sAppExit = new AtomicBoolean(false);

    public static boolean isAppExit() {
        return sAppExit.get();
    }

    /**
     * Lets callers clear or force the exit flag; nothing in this class sets it back to false.
     */
    public static void resetAppExitStatus(boolean isExit) {
        sAppExit.set(isExit);
    }

    @Override
    public void onAppExit(App app) {
        if (app == null) {
            return;
        }

        RVLogger.d(TAG, "onAppExit: " + app.getAppId());
        RVToolsManager rvToolsManager = RVProxy.get(RVToolsManager.class);
        // Nothing happens unless the manager exists and the tools have run, so an exit before
        // startup leaves the exit flag untouched.
        if (rvToolsManager != null && RVTools.hasRun()) {
            //对应的appId
            if (rvToolsManager.getCurrentAppId() != null &&
                    rvToolsManager.getCurrentAppId().equals(app.getAppId())) {
                // Uninstall and clearing the run status happen only when the exiting app matches
                // the current app id; another app exiting leaves the tools installed, and a null
                // current app id never matches.
                rvToolsManager.uninstall();
                RVTools.markRunStatus(false);
            }
            // Raised whenever the tools have run, even when the exiting app is not the inspected
            // one.
            resetAppExitStatus(true);

            try {
                RVToolsAppLifeCycleManager appLifeCycleManager = rvToolsManager.getAppLifeCycleManager();
                // Listeners run only for the concrete implementation, because
                // runListenersOnAppExit is called on that class and not on the interface; a
                // listener failure is caught and logged, so onAppExit still returns normally.
                if (appLifeCycleManager instanceof RVToolsAppLifeCycleManagerImpl) {
                    try {
                        RVLogger.d(TAG, "runListenersOnAppExit");
                        ((RVToolsAppLifeCycleManagerImpl) appLifeCycleManager).runListenersOnAppExit(app);
                    } catch (Throwable t) {
                        RVLogger.e(TAG, "runListenersOnAppExit found error: ", t);
                    }
                }
            } catch (Throwable t) {
                RVLogger.e(TAG, "uninstall found error: ", t);
            }
        }
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public void onAppPause(App app) {
        RVLogger.d(TAG, "onAppPause: " + app.getAppId());
        RVToolsManager rvToolsManager = RVProxy.get(RVToolsManager.class);
        // Hide listeners run for any paused app while the tools are running, but APM monitoring
        // below is paused only when the paused app matches the current app id.
        if (rvToolsManager != null && RVTools.hasRun()) {
            RVToolsAppLifeCycleManager appLifeCycleManager = rvToolsManager.getAppLifeCycleManager();
            if (appLifeCycleManager instanceof RVToolsAppLifeCycleManagerImpl) {
                try {
                    RVLogger.d(TAG, "runListenersOnAppHide");
                    ((RVToolsAppLifeCycleManagerImpl) appLifeCycleManager).runListenersOnAppHide(app);
                } catch (Throwable t) {
                    RVLogger.e(TAG, "runListenersOnAppHide found error: ", t);
                }
            }
            if (rvToolsManager.getCurrentAppId() != null &&
                    rvToolsManager.getCurrentAppId().equals(app.getAppId())) {
                IApmTaskManager apmMonitorTaskManager = rvToolsManager.getApmMonitorTaskManager();
                if (apmMonitorTaskManager != null) {
                    apmMonitorTaskManager.onAppPause();
                }
            }
        }
    }

    @Override
    public Boolean intercept(App app) {
        // Returns false on every path, so the back key is never consumed here and normal back
        // handling continues.
        if (!RVTools.hasRun()) {
            RVLogger.d(TAG, "tools not run");
            return false;
        }
        // Only a back press on the app's first page asks the render side for resource timing,
        // flushes queued resource tasks and reports T2 if pending.
        if (app != null && app.isFirstPage()) {
            RVToolsManager rvToolsManager = RVProxy.get(RVToolsManager.class);
            RVToolsCommonUtil.sendToRender(rvToolsManager.getCurrentPage(), "rvToolsFetchResourceEvent", null);
            RVToolResourceManager.getInstance().flushAllTasks();
            RVToolsPerformanceManager.getInstance().reportT2IfNeeded();
        }
        return false;
    }

    @Override
    public void onAppStart(App app) {
        RVLogger.d(TAG, "onAppStart: " + app.getAppId());
    }

    @Override
    public void onAppResume(App app) {
        RVLogger.d(TAG, "onAppResume: " + app.getAppId());
        RVToolsManager rvToolsManager = RVProxy.get(RVToolsManager.class);
        // Mirrors the pause path: APM monitoring resumes only for the inspected app, and resume
        // notifies no lifecycle listeners.
        if (rvToolsManager != null && RVTools.hasRun() && rvToolsManager.getCurrentAppId() != null &&
                rvToolsManager.getCurrentAppId().equals(app.getAppId())) {
            IApmTaskManager apmMonitorTaskManager = rvToolsManager.getApmMonitorTaskManager();
            if (apmMonitorTaskManager != null) {
                apmMonitorTaskManager.onAppResume();
            }
        }
    }
}
