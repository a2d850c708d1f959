/*
 * Starts the in-app debugging tools for an app launch and blocks further starts in the same
 * process while a start is in effect. runIfNeeded reads the channel from the launch bundle and
 * checks whether that channel may enable tools. It then builds start parameters from a copy of the
 * bundle, through the offline or online initializer, and installs them through RVToolsManager.
 * Finally it reports the outcome to the single registered listener. A static volatile flag blocks
 * repeat starts; it is cleared again when no parameters come back or any step throws, so a later
 * launch can retry.
 */
package com.alibaba.ariver.tools;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.RVKernelUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.UrlUtils;
import com.alibaba.ariver.tools.biz.performance.RVToolsPerformanceManager;
import com.alibaba.ariver.tools.core.RVToolsChannelParser;
import com.alibaba.ariver.tools.core.RVToolsConfig;
import com.alibaba.ariver.tools.core.RVToolsManager;
import com.alibaba.ariver.tools.core.RVToolsStartParam;
import com.alibaba.ariver.tools.core.permission.RVToolsChannel;
import com.alibaba.ariver.tools.extension.RVToolsAppLifeCycleExtension;
import com.alibaba.ariver.tools.extension.RVToolsBlankScreenExtension;
import com.alibaba.ariver.tools.utils.RVToolsCommonUtil;

@Keep
public class RVTools {
    private static final String TAG = "RVTools_RVTools";

    /**
     * Holds one listener only: the first non-null registration is kept and later calls are
     * ignored.
     */
    private static RVToolsInitListener sRVToolsListener;
    private static volatile boolean sRunFlag = false;

    public static void registerRVToolsInitListener(RVToolsInitListener rvToolsInitListener) {
        synchronized (RVTools.class) {
            if (null == sRVToolsListener) {
                sRVToolsListener = rvToolsInitListener;
            }
        }
    }

    public static void markRunStatus(boolean runStatus) {
        sRunFlag = runStatus;
    }

    public static boolean hasRun() {
        return sRunFlag;
    }

    public static void runIfNeeded(App app, Activity activity, StartClientBundle startClientBundle) {
        try {
            // A previous successful or in-progress start leaves the flag set, so every later
            // launch returns here.
            if (hasRun()) {
                RVLogger.d(TAG, "duplicate init tools");
                return;
            }

            long toolsStartInitTime = SystemClock.elapsedRealtime();

            RVToolsChannel rvToolsChannel = RVToolsChannelParser.parseChannel(startClientBundle);
            // An unrecognised channel ends the call without logging or touching the run flag.
            if (rvToolsChannel == RVToolsChannel.UNKNOWN) {
                return;
            }

            boolean enableTools = needEnableTools(rvToolsChannel, startClientBundle);
            if (!enableTools) {
                RVLogger.d(TAG, "not enable rvtools, channel=" + rvToolsChannel.getChannel());
                return;
            }
            RVLogger.d(TAG, "enable rvtools, channel=" + rvToolsChannel.getChannel());

            // prevent run again
            markRunStatus(true);

            // enable RVTools for H5 WebResponse
            enableRVToolsAssociateUrlForResponseHeader(startClientBundle);

            // enable blank screen detect
            RVToolsBlankScreenExtension.enableBlankScreenDetect(app);

            // make a deep copy StartClientBundle
            StartClientBundle startClientBundleCopy = deepCopy(app, startClientBundle);
            RVLogger.d(TAG, startClientBundleCopy.toString());

            // START_BY_OTHER_TOOLS takes the offline path. Every other enabled channel goes
            // online, where a missing link group yields null.
            boolean isOfflineMode = rvToolsChannel == RVToolsChannel.START_BY_OTHER_TOOLS;
            RVToolsStartParam startParam;
            if (isOfflineMode) {
                startParam = RVToolsOfflineModeInitializer.parseStartParam(app, startClientBundleCopy);
            } else {
                startParam = RVToolsOnlineModeInitializer.parseStartParam(app, rvToolsChannel, startClientBundleCopy);
            }
            // No parameters means nothing is installed: the flag is cleared so a later launch can
            // try again, and no listener is told.
            if (startParam == null) {
                RVLogger.d(TAG, "startParam=null, channel=" + rvToolsChannel.getDescription());
                markRunStatus(false);
                return;
            }

            RVToolsManager rvToolsManager = RVProxy.get(RVToolsManager.class);
            rvToolsManager.bindApp(app).bindActivity(activity).install(startParam);

            // normally run callback success
            runInitSuccessListeners();

            // disable keep alive
            RVToolsCommonUtil.disableKeepAlive(app);

            // The interval starts from the timestamp taken before channel parsing, so it covers
            // copying, parameter parsing and install.
            setToolsInitCostTime(startParam, toolsStartInitTime);

            RVToolsPerformanceManager.getInstance().resetReportT2Status();

            RVToolsAppLifeCycleExtension.resetAppExitStatus(false);

        } catch (Throwable ex) {
            // Any Throwable, Errors included, clears the flag, turns blank screen detection back
            // off and reports the failure to the listener.
            RVLogger.e(TAG, "init failed: ", ex);
            markRunStatus(false);

            // disable blank screen detect
            RVToolsBlankScreenExtension.disableBlankScreenDetect(app);

            // if error, run failed listeners
            runInitFailedListeners(ex);
        }
    }

    /**
     * Stores the elapsed milliseconds in the tools' bundle under RVToolsInitCostTime; for example,
     * a start of 10,000 and a current reading of 10,250 store 250. elapsedRealtime is monotonic,
     * so wall-clock changes do not skew it.
     */
    private static void setToolsInitCostTime(RVToolsStartParam rvToolsStartParam, long start) {
        long toolsInitTime = SystemClock.elapsedRealtime() - start;

        rvToolsStartParam.getTinyAppStartClientBundle().startParams.putLong("RVToolsInitCostTime", toolsInitTime);

        RVLogger.d(TAG, "tools init cost time= " + toolsInitTime + "ms");
    }

    /**
     * The callback runs under the class lock, so a concurrent registration waits until it returns.
     */
    private static void runInitSuccessListeners() {
        synchronized (RVTools.class) {
            if (null != sRVToolsListener) {
                sRVToolsListener.onRVToolsInitFinished();
            }
        }
    }

    private static void runInitFailedListeners(Throwable ex) {
        synchronized (RVTools.class) {
            if (null != sRVToolsListener) {
                sRVToolsListener.onRVToolsInitFailed(ex);
            }
        }
    }

    /**
     * Each channel has its own rule: ASSISTANT_SCAN only when RVKernelUtils.isDebug is true,
     * ALIPAY_HOME_SCAN as RVToolsConfig decides from the start params, and START_BY_OTHER_TOOLS
     * from config. Any other channel stays disabled.
     */
    private static boolean needEnableTools(RVToolsChannel rvToolsChannel, StartClientBundle startClientBundle) {
        boolean enable = false;
        switch (rvToolsChannel) {
            case ASSISTANT_SCAN:
                enable = RVKernelUtils.isDebug();
                break;
            case ALIPAY_HOME_SCAN:
                enable = RVProxy.get(RVToolsConfig.class).isEnable(startClientBundle.startParams);
                break;
            case START_BY_OTHER_TOOLS:
                // check config, for offline mode
                RVConfigService rvConfigService = RVProxy.get(RVConfigService.class);
                // Accepts the key either as a boolean config or as the string "true" in any case,
                // so "TRUE" also enables offline mode.
                enable =
                    rvConfigService.getConfigBoolean("ta_rvtools_offline_mode", false);
                if (!enable) {
                    String offlineModeStr = rvConfigService.getConfig("ta_rvtools_offline_mode", "");
                    enable = "true".equalsIgnoreCase(offlineModeStr);
                }
                break;
            default:
                break;
        }

        return enable;
    }

    /**
     * Scalar fields are assigned and both bundles are cloned, so keys added later land only in the
     * copy. A null startParams or sceneParams throws here and ends in runIfNeeded's failure path.
     */
    private static StartClientBundle deepCopy(App app, StartClientBundle startClientBundle) {
        StartClientBundle copy = new StartClientBundle();
        // copy fields
        copy.appId = startClientBundle.appId;
        copy.appType = startClientBundle.appType;
        copy.startToken = startClientBundle.startToken;
        copy.needWaitIpc = startClientBundle.needWaitIpc;
        copy.startAction = startClientBundle.startAction;
        // copy bundles
        copy.startParams = (Bundle)startClientBundle.startParams.clone();
        copy.sceneParams = (Bundle)startClientBundle.sceneParams.clone();

        // copy app first start page
        try {
            // Any failure reading the start URL or its hash is swallowed, and the copy is returned
            // without firstScreen.
            String startUrl = app.getStartUrl();
            String pageHash = UrlUtils.getHash(startUrl);
            if (!TextUtils.isEmpty(pageHash)) {
                copy.startParams.putString("firstScreen", pageHash);
            }
        } catch (Throwable ignore) {}

        return copy;
    }

    /**
     * Writes to the original bundle, not the copy, so the running app's own start params carry
     * this flag.
     */
    private static void enableRVToolsAssociateUrlForResponseHeader(StartClientBundle startClientBundle) {
        startClientBundle.startParams.putBoolean("RVToolsAssociateUrlForResponseHeader", true);
    }

    public interface RVToolsInitListener {
        void onRVToolsInitFinished();

        void onRVToolsInitFailed(Throwable ex);
    }
}
