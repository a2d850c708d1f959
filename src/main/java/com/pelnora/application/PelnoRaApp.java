/*
 * Base application that does its setup only in the main process: it keeps a static context,
 * registers itself for activity lifecycle callbacks, asks for the last location when fine location
 * is granted, and sets up Universal Image Loader. Started activities are counted in a static
 * counter. When the count goes from 0 to 1, onAppForeground runs and then each listener's onStart;
 * when it goes from 1 to 0, onAppBackground runs and then onStop. Subclasses override these two
 * hooks and reuse isMainProcess to skip their own setup in service processes.
 */
package com.pelnora.application;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.pelnora.util.DebugLog;
import com.pelnora.util.LocationService;
import com.pelnora.util.PathUtil;
import com.pelnora.util.PermissionUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import app.api.HttpUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Map;

public class PelnoRaApp extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = PelnoRaApp.class.getSimpleName();

    /**
     * Number of activities started but not yet stopped; 0 means none is visible.
     */
    private static int activeCount = 0;
    /**
     * Set only in the main process's onCreate; until then, and in other processes, it is null.
     */
    private static Context appContext;
    private ArrayList<StateListener> stateListeners;

    /**
     * Copies every header from HttpUtils.getHeaders onto each image request; a null map sends the
     * request without extra headers.
     */
    static class HeaderImageDownloader extends BaseImageDownloader {

        HeaderImageDownloader(Context context) {
            super(context);
        }

        @Override
        protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
            HttpURLConnection conn = super.createConnection(url, extra);
            Map<String, String> headers = HttpUtils.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            return conn;
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The process counts as main unless its name equals one of the three service process names; a
     * null name, from a failed lookup, also counts as main.
     */
    protected boolean isMainProcess() {
        String curProcessName = this.getProcessName(this);
        String pushPrecess = this.getPackageName() + ":xg_service_v4";
        String pushDaemonProcess = this.getPackageName() + ":qq_push_daemon";
        String locationProcess = this.getPackageName() + ":remote";
        return curProcessName == null
                || !(curProcessName.equals(pushPrecess)
                || curProcessName.equals(pushDaemonProcess)
                || curProcessName.equals(locationProcess));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!this.isMainProcess()) {
            return;
        }
        appContext = this;
        stateListeners = new ArrayList<>();
        registerActivityLifecycleCallbacks(this);

        // Asks for the last location only when the permission is granted.
        boolean hasLocationPermission = PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasLocationPermission) {
            LocationService.getInstance().getLastLocation();

            DebugLog.logInfo("postStat", "OpenPermission。。");
        }
        initImageLoader(this);

        DebugLog.logDebug(TAG, " app onCreate .....");
    }

    public static void initImageLoader(Context context) {
        // The memory cache gets an eighth of the maximum heap, for example 32 MB of a 256 MB heap.
        // Requests are served newest first (LIFO), each URI keeps one size in memory, and the disk
        // cache has no size limit and uses MD5 file names.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 8);
        File cacheDir = new File(PathUtil.getRootPath() + "/imageloader");
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .threadPoolSize(5)
                .memoryCacheSize(maxMemory)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .imageDecoder(new BaseImageDecoder(false))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .imageDownloader(new HeaderImageDownloader(context))
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    public static interface StateListener {
        void onStart();

        void onStop();
    }

    /**
     * @Title: addStateListener
     * @Description: 添加backgroundListener，同步
     * @return: void
     */
    public void addStateListener(StateListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (stateListeners) {
            stateListeners.remove(listener);
            stateListeners.add(listener);
        }
    }

    private void notifyForeground() {
        // Called before activeCount is incremented, so a count of 0 here means the first activity
        // is starting.
        if (activeCount == 0) {
            onAppForeground();
            ArrayList<StateListener> current = stateListeners;
            if (current != null && current.size() > 0) {
                for (StateListener listener : stateListeners) {
                    listener.onStart();
                }
            }
        }
    }

    private void notifyBackground() {
        // Called after activeCount is decremented, so a count of 0 means the last started activity
        // has stopped.
        if (activeCount == 0) {
            onAppBackground();
            ArrayList<StateListener> current = stateListeners;
            if (current != null && current.size() > 0) {
                for (StateListener listener : stateListeners) {
                    listener.onStop();
                }
            }
        }
    }

    protected void onAppForeground() {

    }

    protected void onAppBackground() {

    }

    /**
     * Detect the current status of the application
     *
     * @return false if the app run in background, otherwise return true
     */
    public static boolean isAppVisible() {
        return activeCount != 0;
    }

    /**
     * Finds this pid among the running app processes; if none matches or anything throws, it
     * returns null.
     */
    protected String getProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess != null && appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The order matters: notifying before the increment lets notifyForeground see 0 only on
        // the first start.
        notifyForeground();

        activeCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Decrementing first lets notifyBackground see 0 once the last activity stops.
        activeCount--;
        notifyBackground();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
