/*
 * Process-wide logger singleton: each debug, info or error call writes to Android's log and then
 * passes the same priority, tag and message to every registered listener, but only while openDebug
 * is true. The constructor registers a Log2FileListener, so logging feeds the file at logPath from
 * the start. clearLogStore and getLogFilePath work on that same path.
 */
package com.alibaba.gov.log;

import android.util.Log;

import com.alibaba.gov.android.api.log.IZWLogListener;
import com.alibaba.gov.android.api.log.IZWLogUtil;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.log.listener.Log2FileListener;

import java.io.File;
import java.util.HashSet;

public class ZWLogUtil implements IZWLogUtil {
    private static final ZWLogUtil INSTANCE = new ZWLogUtil();

    /**
     * Computed once when the class loads, from the application's external cache directory;
     * Log2FileListener writes to this same static path.
     */
    public static String logPath = ApplicationAgent.getApplication().getExternalCacheDir() + File.separator + "log.txt";
    public boolean openDebug = true;
    public String defaultTag = "ZWAndroidLog";
    private HashSet<IZWLogListener> zwLogListeners = new HashSet<>();

    private ZWLogUtil() {
        // 新建一个监听器写入
        registerLogListener(new Log2FileListener());
    }

    public static ZWLogUtil getInstance() {
        return INSTANCE;
    }

    @Override
    public void openDebug(boolean isDebug) {
        this.openDebug = isDebug;
    }

    @Override
    public void setDefaultTag(String defaultTag) {
        this.defaultTag = defaultTag;
    }

    @Override
    public void debug(String message) {
        debug(defaultTag, message);
    }

    @Override
    public void debug(String tag, String message) {
        // The flag gates every level, errors included: with openDebug false nothing reaches logcat
        // or the listeners.
        if (openDebug) {
            Log.d(tag, message);
            executeListenerCallback(Log.DEBUG, tag, message);
        }
    }

    @Override
    public void info(String message) {
        info(defaultTag, message);
    }

    @Override
    public void info(String tag, String message) {
        if (openDebug) {
            Log.i(tag, message);
            executeListenerCallback(Log.INFO, tag, message);
        }
    }

    @Override
    public void error(String message) {
        error(defaultTag, message);
    }

    @Override
    public void error(String tag, String message) {
        if (openDebug) {
            Log.e(tag, message);
            executeListenerCallback(Log.ERROR, tag, message);
        }
    }

    @Override
    public boolean clearLogStore() {
        File file = new File(logPath);
        if (file.exists()) { // 文件存在时才需要删除
            // Returns true when the file is already absent, so false means only that a delete
            // failed.
            return file.delete();
        }
        return true;
    }

    private void executeListenerCallback(int priority, String tag, String message) {
        for (IZWLogListener zwLogListener : zwLogListeners) {
            zwLogListener.onLogListener(priority, tag, message);
        }
    }

    @Override
    public void registerLogListener(IZWLogListener izwLogListener) {
        // Listeners live in a HashSet, so registering one equal to an existing entry has no
        // effect, and the order in which listeners are called is not fixed.
        zwLogListeners.add(izwLogListener);
    }

    @Override
    public void unregisterLogListener(IZWLogListener izwLogListener) {
        if (izwLogListener != null) {
            zwLogListeners.remove(izwLogListener);
        }
    }

    @Override
    public String getLogFilePath() {
       return logPath;
    }
}
