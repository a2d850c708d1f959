/*
 * Wires the JS API plugin layer into the app when the module loads. It first puts a
 * JupiterPluginService instance and a new EGPluginExecutor on the ServiceManager under their
 * interface names. It then registers plugin classes with EGPluginManager from providers named in
 * the app's manifest meta-data. Finally it adds dotted alias names on that same service instance.
 * Plugins and aliases therefore live in different objects, EGPluginManager and
 * JupiterPluginService. loadModuleLazy and unloadModule do nothing.
 */
package com.alibaba.jupiter.plugin;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.ali.zw.jupiter.hybrid.plugin.EGPluginExecutor;
import com.alibaba.gov.android.api.jupiter.IJupiterPluginExecuteService;
import com.alibaba.gov.android.api.jupiter.IJupiterPluginService;
import com.alibaba.gov.android.api.jupiter.plugin.IJSAPIConfigService;
import com.alibaba.gov.android.api.jupiter.plugin.bean.JSAPIConfig;
import com.alibaba.gov.android.api.moduleservice.IModuleService;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.jupiter.plugin.core.EGPluginManager;

import java.util.List;
import java.util.Set;

public class JupiterPluginModule implements IModuleService {

    private void registerJupiterPlugin() {
        Application application = ApplicationAgent.getApplication();

        // One try block covers the whole scan. Missing meta-data or a provider that cannot be
        // created stops all remaining registration, and the error is only printed.
        try {
            ApplicationInfo applicationInfo = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                Object value = bundle.get(key);
                // A meta-data entry counts as a provider only when its value reads exactly
                // 'zw_jsapi_config', and its key is then used as the provider's class name.
                // String.valueOf turns a null value into 'null', so such keys are skipped.
                if (TextUtils.equals(String.valueOf(value), "zw_jsapi_config")) {
                    Class<?> providerClazz = Class.forName(key);
                    // newInstance needs a public no-argument constructor; an object that does not
                    // implement IJSAPIConfigService is built and then ignored.
                    Object provider = providerClazz.newInstance();
                    if (provider instanceof IJSAPIConfigService) {
                        List<JSAPIConfig> configs = ((IJSAPIConfigService)provider).getJSAPIConfig();
                        // A provider returning null or an empty list registers nothing, and the
                        // scan moves on to the next key.
                        if (configs != null && !configs.isEmpty()) {
                            for (JSAPIConfig jsapiConfig : configs) {
                                // A plugin class that is not there leaves its api unregistered, and
                                // only that one.
                                try {
                                    // Only ClassNotFoundException is caught here; any other
                                    // failure from loading or registering reaches the outer catch
                                    // and ends the scan.
                                    Class clazz = (Class) Class
                                            .forName(jsapiConfig.getImplClass());
                                    // 通过反射获取实现类注册进入EGPluginManager中
                                    EGPluginManager.getInstance().registerPlugin(jsapiConfig.getApiName(), clazz);
                                } catch (ClassNotFoundException e) {
                                    GLog.w("JupiterPluginModule", "plugin not in the build: " + jsapiConfig.getImplClass());
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerPluginAlias(IJupiterPluginService jupiterPluginService) {
        // Each call pairs a dotted name with an api name that appears in
        // JSAPIjupiter_pluginService, such as 'setTitle'; renaming an api there means updating its
        // call here.
        jupiterPluginService.registerPluginAlias("biz.navigation.setTitle", "setTitle");
        jupiterPluginService.registerPluginAlias("biz.user.getUserType", "getUserType");
        jupiterPluginService.registerPluginAlias("biz.navigation.close", "close");
        jupiterPluginService.registerPluginAlias("device.notification.chooseImage", "chooseImage");
        jupiterPluginService.registerPluginAlias("device.notification.saveImage", "saveImage");
        jupiterPluginService.registerPluginAlias("biz.util.openLink", "openLink");

        jupiterPluginService.registerPluginAlias("device.notification.alert", "alert");
        jupiterPluginService.registerPluginAlias("biz.util.share", "share");
        // This dotted name is paired with zmAuthentication, which shares its handler class with
        // the separate realAuthentication api.
        jupiterPluginService.registerPluginAlias("biz.user.realAuthentication", "zmAuthentication");

    }

    @Override
    public void loadModule() {
        IJupiterPluginService jupiterPluginService = JupiterPluginService.getInstance();
        ServiceManager.getInstance().registerService(IJupiterPluginService.class.getName(), jupiterPluginService);
        ServiceManager.getInstance().registerService(IJupiterPluginExecuteService.class.getName(), new EGPluginExecutor());
        registerJupiterPlugin();
        registerPluginAlias(jupiterPluginService);
    }

    @Override
    public void loadModuleLazy() {

    }

    @Override
    public void unloadModule() {

    }
}
