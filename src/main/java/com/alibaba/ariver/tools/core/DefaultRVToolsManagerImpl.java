/*
 * Sets up and tears down the debugging tools for one bound app. install builds the shared context
 * and always runs core setup, which replaces the bridge, installs mock tools and starts APM
 * recording. In NETWORK mode it first fetches a WebSocket URL, connects synchronously and starts a
 * request dispatcher and heartbeat, then runs a handshake after core setup. bindApp must come
 * before install, because core setup dereferences the app. uninstall undoes core setup at once and
 * closes the network half 500 ms later on the main thread; network setup failures show a toast on
 * the bound activity and throw.
 */
package com.alibaba.ariver.tools.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.UrlUtils;
import com.alibaba.ariver.tools.RVTools;
import com.alibaba.ariver.tools.biz.MockTools;
import com.alibaba.ariver.tools.biz.apm.task.ApmMonitorTaskManager;
import com.alibaba.ariver.tools.biz.apm.task.IApmTaskManager;
import com.alibaba.ariver.tools.connect.ConnectHelper;
import com.alibaba.ariver.tools.connect.ResponseHandler;
import com.alibaba.ariver.tools.connect.WebSocketInfoFetcher;
import com.alibaba.ariver.tools.connect.WebSocketInfoFetcherFactory;
import com.alibaba.ariver.tools.connect.WebSocketWrapper;
import com.alibaba.ariver.tools.core.jsapiintercept.RVToolsBridgeHelper;
import com.alibaba.ariver.tools.core.permission.Role;
import com.alibaba.ariver.tools.extension.RVToolsAppLifeCycleExtension;
import com.alibaba.ariver.tools.extension.RVToolsBlankScreenExtension;
import com.alibaba.ariver.tools.extension.RVToolsPageLifeCycleExtension;
import com.alibaba.ariver.tools.message.HandshakeRequest;
import com.alibaba.ariver.tools.message.HandshakeResponse;
import com.alibaba.ariver.tools.message.MessageType;
import com.alibaba.ariver.tools.message.OperationRequest;
import com.alibaba.ariver.tools.utils.RVToolsCommonUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * RVTools Manager
 */
@Keep
public class DefaultRVToolsManagerImpl implements RVToolsManager {

    private static final String TAG = "RVTools_RVToolsManager";
    private MockTools mMockTools;
    private RVToolsAppLifeCycleManager mAppLifeCycleManager;
    private RVToolsBridgeHelper mRVToolsBridgeHelper;
    private IApmTaskManager mApmMonitorTaskManager;
    private WebSocketWrapper mWebSocketWrapper;
    private App mApp;
    private Heartbeat mHeartbeat;
    private RVToolsContext mRVToolsContext;
    /**
     * Held weakly so the tools do not keep a finished activity alive; showToast and
     * getBindActivity read it.
     */
    private WeakReference<Activity> mAttachedActivity;
    /**
     * Set by setPage; once non-null it takes precedence over the app's active page.
     */
    private WeakReference<Page> mCurrentPage;
    /**
     * Bound to the main looper; used to post toasts from background threads and to delay network
     * teardown.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * Created only by initNetWork, so it stays null in other modes and the dispatch methods then
     * drop messages.
     */
    private RequestDispatcher mRequestDispatcher;

    /**
     * start web socket
     */
    @Override
    public RVToolsManager install(RVToolsStartParam startParam) {
        RVLogger.d(TAG, "begin install");
        mAppLifeCycleManager = new RVToolsAppLifeCycleManagerImpl();
        mRVToolsContext = new RVToolsContext();
        mRVToolsContext.setRVToolsStartParam(startParam);

        // A null start mode throws here, since a switch on a null enum fails; every mode other
        // than NETWORK gets core setup only.
        switch (startParam.getStartMode()) {
            case NETWORK:
                // Network setup runs first and throws on any failure, so install never returns
                // with a half-opened connection.
                initNetWork(startParam);
                // Core setup runs before the handshake so that a failed handshake can call
                // uninstall, which resets the bridge and mock tools created here.
                initCore();
                HandshakeResponse handshakeResponse = requestHandleShake(startParam);
                // The device id is stored only when the server echoes the same app id, compared
                // ignoring case; a mismatch leaves the network config without one.
                if (startParam.getCurrentAppId().equalsIgnoreCase(handshakeResponse.getAppId())) {
                    mRVToolsContext.getNetWorkConfig().setDeviceId(handshakeResponse.getDeviceId());
                }
                break;
            default:
                initCore();
                break;
        }
        return this;
    }

    @Override
    public RVToolsManager bindApp(App app) {
        this.mApp = app;
        // Blank-screen and app lifecycle extensions attach at app scope, the page lifecycle
        // extension at page scope.
        mApp.getExtensionManager().getExtensionRegistry().register(RVToolsBlankScreenExtension.class, App.class);
        mApp.getExtensionManager().getExtensionRegistry().register(RVToolsPageLifeCycleExtension.class, Page.class);
        mApp.getExtensionManager().getExtensionRegistry().register(RVToolsAppLifeCycleExtension.class, App.class);
        return this;
    }

    @Override
    public RVToolsManager bindActivity(Activity activity) {
        mAttachedActivity = new WeakReference<>(activity);
        return this;
    }

    @Override
    public App getBindApp() {
        return mApp;
    }

    @Override
    public Activity getBindActivity() {
        // Needs bindActivity to have run first; returns null once the activity has been collected.
        return mAttachedActivity.get();
    }

    @Override
    public void uninstall() {
        RVLogger.d(TAG, "uninstall tools");
        if (mUiHandler != null) {
            // Core teardown happens immediately on the calling thread.
            unInitCore();
            // Network teardown waits 500 ms on the main thread, and any error there is only logged
            // so it cannot escape the handler.
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mRVToolsContext.isNetWorkMode()) {
                            unInitNetWork();
                        }
                    } catch (Throwable throwable) {
                        RVLogger.e(TAG, "uninstall found error", throwable);
                    }
                }
            }, 500);
        }
    }

    @Override
    public void dispatchOperationMessage(OperationRequest operationRequest) {
        // Reads the field once into a local so the null check and the call see the same
        // dispatcher.
        RequestDispatcher mRequestDispatcher = this.mRequestDispatcher;
        if (mRequestDispatcher != null) {
            mRequestDispatcher.dispatchRequest(operationRequest);
        }
    }

    @Override
    public void dispatchOperationMessage(OperationRequest operationRequest, long delayTimeInMills) {
        RequestDispatcher mRequestDispatcher = this.mRequestDispatcher;
        if (mRequestDispatcher != null) {
            mRequestDispatcher.dispatchRequest(operationRequest, delayTimeInMills);
        }
    }

    @Override
    public RVToolsContext getContext() {
        return mRVToolsContext;
    }

    @Override
    public WebSocketWrapper getWebSocketWrapper() {
        return mWebSocketWrapper;
    }

    @Override
    public RVToolsStartMode getStartMode() {
        return mRVToolsContext.getRVToolsStartParam().getStartMode();
    }

    @Override
    public Role getRole() {
        return mRVToolsContext.getRVToolsStartParam().getRole();
    }

    @Override
    public String getCurrentAppId() {
        return mRVToolsContext.getRVToolsStartParam().getCurrentAppId();
    }

    @Nullable
    @Override
    public Page getCurrentPage() {
        // Locks on this, shared with setPage, so a page set on another thread is seen here.
        synchronized (this) {
            // Once setPage has run, the weak reference is used even if its page has been
            // collected, giving null rather than falling back to the active page.
            if (mCurrentPage != null) {
                return mCurrentPage.get();
            }
            return mApp.getActivePage();
        }
    }

    @Override
    public String getCurrentPageUrl() {
        String appId = getCurrentAppId();
        Page page = getCurrentPage();
        // For app id 123 with no page this returns 123_null_page; with an empty page URI it
        // returns 123_empty_page_uri.
        if (page == null) {
            RVLogger.d(TAG, "null page");
            return appId + "_" + "null_page";
        }
        String pageUrl = page.getPageURI();
        if (TextUtils.isEmpty(pageUrl)) {
            RVLogger.d(TAG, "empty page uri");
            return appId + "_" + "empty_page_uri";
        }
        // Otherwise the result is whatever UrlUtils.getHash extracts from the page URI, with no
        // app id prefix.
        return UrlUtils.getHash(pageUrl);
    }

    @Override
    public void setPage(Page page) {
        synchronized (this) {
            mCurrentPage = new WeakReference<>(page);
        }
    }

    @Override
    public void restartApp() {
        // Restart commands that arrive before RVTools reports it has run are ignored.
        if (!RVTools.hasRun()) {
            RVLogger.d(TAG, "init processing, ignore restart command");
            return;
        }
        if (mApp != null) {
            // Restarts through the server with the app's own current start params.
            mApp.restartFromServer(mApp.getStartParams());
        }
    }

    @Override
    public RVToolsAppLifeCycleManager getAppLifeCycleManager() {
        return mAppLifeCycleManager;
    }

    @Override
    public IApmTaskManager getApmMonitorTaskManager() {
        return mApmMonitorTaskManager;
    }

    /**
     * start MockTools and BridgeHelper
     */
    private void initCore() {
        mRVToolsBridgeHelper = new RVToolsBridgeHelper();
        // Undone in unInitCore by resetNativeBridge on the same app.
        mRVToolsBridgeHelper.replaceNativeBridge(mApp);
        mMockTools = new MockTools();
        mMockTools.install();
        // APM recording starts only when the app has an app context; unInitCore checks for null to
        // match.
        if (mApp.getAppContext() != null) {
            mApmMonitorTaskManager = new ApmMonitorTaskManager(mApp.getAppContext().getContext());
            mApmMonitorTaskManager.startRecord();
        }
    }

    private void unInitCore() {
        mRVToolsBridgeHelper.resetNativeBridge(mApp);
        mMockTools.uninstall();
        if (mApmMonitorTaskManager != null) {
            mApmMonitorTaskManager.stopRecord();
            mApmMonitorTaskManager.tearDown();
        }
    }

    /**
     * start web socket connect
     */
    private void initNetWork(RVToolsStartParam rvToolsStartParam) {
        // An empty result covers both a missing URL and any exception while fetching it.
        String webSocketUrl = requestWebSocketUrl(rvToolsStartParam);
        if (TextUtils.isEmpty(webSocketUrl)) {
            showToast("获取Websocket Server Url失败", Toast.LENGTH_LONG);
            throw new RuntimeException("webSocketUrl=null");
        }

        RVToolsNetWorkConfig rvToolsNetWorkConfig = new RVToolsNetWorkConfig();
        rvToolsNetWorkConfig.setWebSocketUrl(webSocketUrl);
        mRVToolsContext.setNetWorkConfig(rvToolsNetWorkConfig);

        mWebSocketWrapper = new WebSocketWrapper(rvToolsStartParam.getCurrentAppId());
        try {
            // Blocks until the connect attempt finishes; an IOException and a connection that did
            // not open both abort setup, but only the first shows a toast.
            mWebSocketWrapper.connectSync(webSocketUrl, null);
        } catch (IOException e) {
            showToast("连接服务端失败", Toast.LENGTH_LONG);
            RVLogger.e(TAG, e.getMessage(), e);
            throw new RuntimeException("connect web socket server failed");
        }
        if (!mWebSocketWrapper.isConnectionOpened()) {
            throw new RuntimeException("connect web socket server failed");
        }

        RVLogger.d(TAG, "connectSync finish");

        // Dispatcher and heartbeat are created only after the connection is open, since the
        // heartbeat sends through the dispatcher.
        mRequestDispatcher = new RequestDispatcher(mWebSocketWrapper);
        mHeartbeat = new Heartbeat(mRequestDispatcher);
        mHeartbeat.startHeartbeat();
        // needKeep returns true so the handler stays registered for every heartbeat reply, and
        // closing the socket stops the heartbeat.
        mWebSocketWrapper.registerResponseHandler(MessageType.HEARTBEAT, new ResponseHandler() {
            @Override
            public void onWebSocketResponse(WebSocketWrapper webSocketWrapper, String responseJsonString) {
                RVLogger.d(TAG, "receive ide heartbeat response: " + responseJsonString);
            }

            @Override
            public boolean needKeep() {
                return true;
            }

            @Override
            public void onWebSocketClose() {
                if (mHeartbeat != null) {
                    RVLogger.d(TAG, "terminate heartbeat");
                    mHeartbeat.terminateHeartbeat();
                }
            }
        });
    }

    private void unInitNetWork() {
        // Disconnects first, then stops the heartbeat and quits the dispatcher; each step is
        // skipped if its object was never created.
        if (mWebSocketWrapper != null) {
            mWebSocketWrapper.disconnect();
        }
        if (mHeartbeat != null) {
            mHeartbeat.terminateHeartbeat();
        }
        if (mRequestDispatcher != null) {
            mRequestDispatcher.quit();
        }
    }

    /**
     * 同步请求handshake
     */
    private HandshakeResponse requestHandleShake(RVToolsStartParam rvToolsStartParam) {
        // Waits synchronously with a timeout argument of 3000; a null reply means no usable
        // handshake.
        HandshakeResponse handshakeResponse = ConnectHelper.requestHandshakeSync(mWebSocketWrapper, new HandshakeRequest(rvToolsStartParam.getCurrentAppId()), 3000);
        if (handshakeResponse == null) {
            showToast("握手失败", Toast.LENGTH_LONG);
            // Tears down what install has built so far before throwing, so core and network state
            // are released when the caller sees the exception.
            uninstall();
            throw new RuntimeException("handshakeResponse = null");
        }
        return handshakeResponse;
    }

    private String requestWebSocketUrl(RVToolsStartParam rvToolsStartParam) {
        StartClientBundle startClientBundle = rvToolsStartParam.getTinyAppStartClientBundle();
        Bundle startParams = startClientBundle.startParams;
        // The factory picks a fetcher based on the tiny app's start params.
        WebSocketInfoFetcher webSocketInfoFetcher = WebSocketInfoFetcherFactory.createWebSocketInfoFetcher(startParams);
        try {
            RVLogger.d(TAG, "request WebSocket Server Url begin");
            String url = webSocketInfoFetcher.fetchWebSocketInfo().getWebSocketUrl();
            RVLogger.d(TAG, "request WebSocket Server Url finished, url= " + url);
            return url;
        } catch (Throwable throwable) {
            RVLogger.e(TAG, "init failed: ", throwable);
            return "";
        }
    }

    private void showToast(final String text, final int duration) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Skips the toast if the bound activity has been collected.
                if (mAttachedActivity.get() != null) {
                    Toast.makeText(mAttachedActivity.get(), text, duration).show();
                }
            }
        };
        // Runs inline on the UI thread, otherwise posts to the main-looper handler, because a
        // toast must be shown from the main thread.
        if (RVToolsCommonUtil.isUiThread()) {
            r.run();
        } else {
            mUiHandler.post(r);
        }
    }
}
