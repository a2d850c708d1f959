/*
 * Keeps one process-wide registry that maps API names to plugin classes and creates at most one
 * cached plugin object per resolved name. registerPlugin stores only a class name and its class
 * loader. getOrCreatePlugin first swaps an alias for its target name. It then returns the cached
 * instance, or loads the class reflectively, builds it with its no-argument constructor and caches
 * it. onActivityResult passes activity results on to every instance created so far.
 */
package com.alibaba.jupiter.plugin.core;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EGPluginManager {

    /**
     * Set once, to the wall-clock time in milliseconds when the class is initialized.
     */
    public static long sCurrentPageId = System.currentTimeMillis();

    /**
     * Plugin instances already built, keyed by the resolved name and never by an alias.
     */
    private final Map<String, EGApiPlugin> mPlugins = new ConcurrentHashMap<>();
    /**
     * Build recipes read on first request; entries stay here after the instance has been cached.
     */
    private final Map<String, PluginInfo> mPluginInfo = new ConcurrentHashMap<>();
    //动态修改插件名称
    private final Map<String, String> mAliasInfo = new ConcurrentHashMap<>();

    private EGPluginManager() {
    }

    public static final EGPluginManager getInstance() {
        return EGPluginManager.SingletonHolder.INSTANCE;
    }

    /**
     * An empty name or a null class is ignored without notice. Re-registering a name replaces its
     * PluginInfo, but an instance already cached for that name keeps being returned, because the
     * cache is checked first.
     */
    public void registerPlugin(String api, Class<? extends EGApiPlugin> plugin) {

        if (TextUtils.isEmpty(api) || plugin == null) {
            return;
        }

        // The loader that defined the class is kept so the later lookup goes through it rather
        // than the default loader of Class.forName.
        ClassLoader classLoader = plugin.getClassLoader();
        PluginInfo info = new PluginInfo(plugin.getName(), classLoader);

        mPluginInfo.put(api, info);

    }

    /**
     * Only one level is followed: an alias whose target is itself an alias is not resolved again.
     */
    public void registerPluginAlias(String alias, String orginalName) {
        mAliasInfo.put(alias, orginalName);
    }

    public EGApiPlugin getOrCreatePlugin(String api) {
        if (mAliasInfo.containsKey(api)) {
            api = mAliasInfo.get(api);
        }
        if (mPlugins.containsKey(api)) {
            return mPlugins.get(api);
        }

        // An unregistered name, an empty class name or any reflective failure (class not found, no
        // accessible no-arg constructor, wrong type) ends in null.
        PluginInfo pluginInfo = mPluginInfo.get(api);
        if (pluginInfo != null) {
            try {
                String className = pluginInfo.getClassName();
                if (!TextUtils.isEmpty(className)) {
                    ClassLoader cl = pluginInfo.getClassLoader();
                    Class<?> clazz = null;
                    // Classes from the bootstrap loader report a null loader, so Class.forName is
                    // used instead.
                    if (cl == null) {
                        clazz = Class.forName(className);
                    } else {
                        clazz = cl.loadClass(className);
                    }

                    EGApiPlugin plugin = (EGApiPlugin) clazz.newInstance();
                    // Later calls get this same object, so fields a plugin sets in one JS call are
                    // still there in the next.
                    mPlugins.put(api, plugin);
                    return plugin;
                }
            } catch (Exception e) {
                Log.e("ApiPlugin", "create plugin error:" + e.getMessage());
                return null;
            }
        }

        return null;
    }

    /**
     * Only instances already in mPlugins are notified, and each gets every result, so each plugin
     * must filter by its own requestCode.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        Log.d("devuser_plugin", "onActivityResult in PluginManager, requestCode:" + requestCode);
        for(EGApiPlugin plugin : mPlugins.values()){
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    static class PluginInfo {
        private String className;
        private ClassLoader classLoader;

        PluginInfo(String className, ClassLoader loader) {
            this.className = className;
            this.classLoader = loader;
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


    //静态内部类
    private static class SingletonHolder {
        /**
         * Holder idiom: the instance is built when getInstance first touches this class, and class
         * initialization guarantees a single instance across threads.
         */
        static final EGPluginManager INSTANCE = new EGPluginManager();
    }

}
