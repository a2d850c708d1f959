/*
 * Static helpers shared by the tools package: a main-thread check, tolerant number parsing, a
 * config switch and reflective calls to a host thread-control manager, page and app lookups, raw
 * resource reading and render messaging. Most accept null input and return an empty or default
 * value instead of throwing. Services are fetched from RVProxy on each call, and the code handles
 * their absence.
 */
package com.alibaba.ariver.tools.utils;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.model.AppConfigModel;
import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.kernel.common.utils.UrlUtils;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RVToolsCommonUtil {

    private RVToolsCommonUtil() {

    }

    /**
     * True only on the thread that owns the main Looper.
     */
    public static boolean isUiThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * Any parse failure, null input included, yields defaultValue; e.g. "42" gives 42, while "4.2"
     * or "" gives the default.
     */
    public static int safeParseInt(String intStr, int defaultValue) {
        try {
            return Integer.parseInt(intStr);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Same rule for long; an out-of-range string such as "99999999999999999999" also gives the
     * default.
     */
    public static long safeParseLong(String longStr, long defaultValue) {
        try {
            return Long.parseLong(longStr);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * On only when the config service exists and "h5_doThreadControl_v2" reads "yes" in any letter
     * case; an absent key falls back to "" and so to false.
     */
    public static boolean isThreadControlOpen() {
        RVConfigService configService = RVProxy.get(RVConfigService.class);
        return configService != null && "yes".equalsIgnoreCase(configService.getConfig("h5_doThreadControl_v2", ""));
    }

    /**
     * Class looked up by name and cached; stays null while the class cannot be found.
     */
    private static Class<?> sTaskControlManagerClass;

    /**
     * A failed lookup is not remembered, so each later call retries Class.forName.
     */
    private static void loadTaskControlClassIfNeeded() {
        if (sTaskControlManagerClass == null) {
            try {
                sTaskControlManagerClass = Class.forName("com.alipay.mobile.framework.pipeline.TaskControlManager");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls start through reflection on whatever getInstance returns; nothing is called when no
     * instance comes back.
     */
    public static void callThreadControlStart() {
        loadTaskControlClassIfNeeded();
        Object taskControlManager = RVToolsReflectUtils.callStaticMethod(sTaskControlManagerClass, "getInstance", null, null);
        if (taskControlManager != null) {
            RVToolsReflectUtils.callMethod(taskControlManager, "start", null, null);
        }
    }

    /**
     * Counterpart of callThreadControlStart, calling end on the same manager instance.
     */
    public static void callThreadControlEnd() {
        loadTaskControlClassIfNeeded();
        Object taskControlManager = RVToolsReflectUtils.callStaticMethod(sTaskControlManagerClass, "getInstance", null, null);
        if (taskControlManager != null) {
            RVToolsReflectUtils.callMethod(taskControlManager, "end", null, null);
        }
    }

    /**
     * Never returns null; the result is a new list the caller may change without touching the
     * app's config.
     */
    @NonNull
    public static List<String> getAvailablePages(App app) {
        if (app == null) {
            return new ArrayList<>();
        }
        AppConfigModel appConfigModel = app.getData(AppConfigModel.class);
        if (appConfigModel != null && appConfigModel.getPages() != null && appConfigModel.getPages().size() > 0) {
            return new ArrayList<>(appConfigModel.getPages());
        }
        return new ArrayList<>();
    }

    /**
     * Returns the hash part of the page URI as computed by UrlUtils.getHash, or "" for a null page
     * or an empty URI.
     */
    public static String getPageUrl(Page page) {
        if (page == null) {
            return "";
        }
        String pageUrl = page.getPageURI();
        if (TextUtils.isEmpty(pageUrl)) {
            pageUrl = "";
        } else {
            pageUrl = UrlUtils.getHash(pageUrl);
        }
        return pageUrl;
    }

    /**
     * Only outside the main process does it store "NO" under "enableKeepAlive" in the app's start
     * parameters; in the main process the app is left unchanged.
     */
    public static void disableKeepAlive(App app) {
        if (app == null || app.getStartParams() == null) {
            return;
        }
        boolean isMainProcess = ProcessUtils.isMainProcess();
        if (isMainProcess) {
            return;
        }
        app.getStartParams().putString("enableKeepAlive", "NO");
    }

    public static Application getApplicationContext() {
        RVEnvironmentService rs = RVProxy.get(RVEnvironmentService.class);
        if (rs != null) {
            return rs.getApplicationContext();
        }
        return null;
    }

    /**
     * Reads the whole raw resource in 4096-byte chunks and decodes it with the platform default
     * charset; returns null when there is no application context or reading throws IOException.
     */
    public static String readRawFile(int resId) {
        Context ctx = getApplicationContext();
        if (ctx == null) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            InputStream inputStream = ctx.getResources().openRawResource(resId);
            byte[] buffer = new byte[4096];
            int bytesRead;
            // read returns -1 at end of stream, which ends the loop.
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                byteArrayOutputStream.write(buffer, 0, bytesRead);
            }
            inputStream.close();
        } catch (IOException e) {
            return null;
        }
        return byteArrayOutputStream.toString();
    }

    public static void sendToRender(Page page, String action, JSONObject params) {
        if (page == null) {
            return;
        }
        EngineUtils.sendToRender(page.getRender(), action, params, null);
    }

    /**
     * Uri.getHost gives null when the URL has no host, e.g. a relative path such as "/index.html".
     */
    public static String getHost(String url) {
        Uri uri = Uri.parse(url);
        return uri.getHost();
    }

    /**
     * True only when the page and its app exist and the app reports that it is on its first page.
     */
    public static boolean isFirstPage(Page page) {
        return page != null && page.getApp() != null && page.getApp().isFirstPage();
    }

}
