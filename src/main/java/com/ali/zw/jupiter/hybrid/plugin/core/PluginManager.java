/*
 * Keeps a registry that maps plugin keys to class names and class loaders, and creates one
 * ApiPlugin per key on its first lookup, caching it for later calls. Each lookup refreshes the
 * plugin's context. The manager also registers itself as an activity-result extension for the
 * current page's app and passes every activity result to all cached plugins. registerPlugin has to
 * run for a key before getOrCreatePlugin can return anything for it.
 */
package com.ali.zw.jupiter.hybrid.plugin.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.point.activity.ActivityResultPoint;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVExtensionService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.ApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.api.jupiter.plugin.IJSContext;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginManager implements ActivityResultPoint {
    /**
     * Plugins created so far, by key; this class never removes entries, so each plugin stays for
     * the life of the singleton.
     */
    private final Map<String, ApiPlugin> mPlugins = new ConcurrentHashMap<>();
    /**
     * Filled by registerPlugin; registering the same key again replaces the earlier entry.
     */
    private final Map<String, PluginInfo> mPluginInfos = new ConcurrentHashMap<>();
    private Page mCurrentPage;
    private boolean mExtensionRegistered = false;

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * keeps the instance from being created twice.
     */
    private static class SingletonHolder {
        static final PluginManager INSTANCE = new PluginManager();
    }

    public static final PluginManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private PluginManager() {
    }

    public void registerPlugin(String className, Class<? extends ApiPlugin> colazz) {
        // Null or empty keys and null classes are ignored.
        if (TextUtils.isEmpty(className) || colazz == null)
            return;
        // The class's own loader is stored so the later load goes through the loader that defined
        // it.
        ClassLoader classLoader = colazz.getClassLoader();
        PluginInfo pluginInfo = new PluginInfo(colazz.getName(), classLoader);
        mPluginInfos.put(className, pluginInfo);
    }

    public ApiPlugin getOrCreatePlugin(String className, Context context, IJSContext ih5Context) {
        // Entries are never removed here, so the get after containsKey returns the cached plugin.
        if (mPlugins.containsKey(className)) {
            ApiPlugin apiPlugin = mPlugins.get(className);
            apiPlugin.updateContext(context, ih5Context);
            return apiPlugin;
        }

        PluginInfo pluginInfo = mPluginInfos.get(className);
        if (pluginInfo == null)
            return null;

        try {
            String colazzName = pluginInfo.getClassName();
            if (TextUtils.isEmpty(colazzName)) {
                return null;
            }
            ClassLoader classLoader = pluginInfo.getClassLoader();
            Class<?> clazz;
            if (classLoader == null) {
                // Class.forName is the fallback when the stored loader is null, as getClassLoader
                // returns for bootstrap classes.
                clazz = Class.forName(colazzName);
            } else {
                clazz = classLoader.loadClass(colazzName);
            }
            // newInstance needs a public no-argument constructor; any failure, including a class
            // that isn't an ApiPlugin, is logged and yields null.
            ApiPlugin apiPlugin = (ApiPlugin) clazz.newInstance();
            apiPlugin.updateContext(context, ih5Context);
            mPlugins.put(className, apiPlugin);
            return apiPlugin;
        } catch (Exception e) {
            RVLogger.e("ApiPlugin", "create plugin error:" + e.getMessage());
        }
        return null;
    }

    public void execute(ApiPlugin apiPlugin, String method, JSONObject params, IJSCallback callback) {
        // The plugin returns false when it has no method for the action, and that case is reported
        // with code 3, the same code EGPluginExecutor uses for an unregistered API.
        boolean methodExist = apiPlugin.execute(method, params, callback);
        if (!methodExist) {
            String err = "api plugin not found，apiClass:" + apiPlugin.getClass() + ", action:" + method;
            RVLogger.d("ApiPlugin", err);
            callback.onFailure(3, err);
        }
    }

    public void updateCurrentPage(Page currentPage) {
        // Registration happens only when the app changes, for example on the first page or on a
        // page of another app, so repeated calls within one app register only once.
        if (mCurrentPage == null || mCurrentPage.getApp() != currentPage.getApp()) {
            ExtensionManager extensionManager = RVProxy.get(RVExtensionService.class).getExtensionManager();
            extensionManager.registerExtensionByPoint(currentPage.getApp(), ActivityResultPoint.class, this);
        }
        mCurrentPage = currentPage;
    }

    public Page getCurrentPage() {
        return mCurrentPage;
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        RVLogger.d("yuanchang_plugin", "onActivityResult in PluginManager, requestCode:" + requestCode);
        // Every cached plugin receives every result, so each plugin has to check requestCode
        // itself.
        Collection<ApiPlugin> values = mPlugins.values();
        Iterator<ApiPlugin> it = values.iterator();
        while (it.hasNext()) {
            ApiPlugin apiPlugin = it.next();
            apiPlugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Holds the class name and loader captured by registerPlugin.
     */
    static class PluginInfo {
        private String className;
        private ClassLoader classLoader;

        PluginInfo(String className, ClassLoader classLoader) {
            this.className = className;
            this.classLoader = classLoader;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public ClassLoader getClassLoader() {
            return classLoader;
        }

        public void setClassLoader(ClassLoader classLoader) {
            this.classLoader = classLoader;
        }
    }
}
