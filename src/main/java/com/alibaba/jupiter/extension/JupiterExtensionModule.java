/*
 * Wires this module's services into the shared ServiceManager and, once lazy loading runs, into
 * the Jupiter service. loadModule registers the SSO, navigation and auth-level services, then
 * initializes the SSO manager with the application. loadModuleLazy reads the Jupiter config. With
 * multiport on, it initializes the monitor, tags it with the app id as ChannelId, and registers
 * the multiport URL provider plus a start-URL interceptor. Otherwise it registers a default login
 * URL provider, but only when none exists yet. unloadModule does nothing.
 */
package com.alibaba.jupiter.extension;

import android.text.TextUtils;

import com.ali.zw.mvp.jupiter.api.provider.IJupiterOverrideUrlProvider;
import com.ali.zw.mvp.jupiter.api.provider.IJupiterStartUrlInterceptor;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.IJupiterNavigationProviderService;
import com.alibaba.gov.android.api.jupiter.IJupiterService;
import com.alibaba.gov.android.api.moduleservice.IModuleService;
import com.alibaba.gov.android.api.zwmonitor.IZWMonitor;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.jupiter.extension.authlevel.AuthLevelServiceManager;
import com.alibaba.jupiter.extension.authlevel.IAuthLevelService;
import com.alibaba.jupiter.extension.navigation.DefaultNavigationProviderService;
import com.alibaba.jupiter.extension.provider.DefaultLoginOverrideUrlProvider;
import com.alibaba.jupiter.extension.provider.MultiportAccountAuthProvider;
import com.alibaba.jupiter.extension.provider.preinterceptor.ReceptAppPreInterceptor;
import com.alibaba.jupiter.extension.sso.ISSOService;
import com.alibaba.jupiter.extension.sso.SSOServiceManager;

public class JupiterExtensionModule implements IModuleService {
	private static final String TAG = "JupiterExtension";

	@Override
	public void loadModule() {
		// The SSO and auth-level entries register the singletons, so later lookups share the same
		// instances that the code below uses.
		ServiceManager.getInstance().registerService(ISSOService.class.getName(), SSOServiceManager.getInstance());
		ServiceManager.getInstance().registerService(IJupiterNavigationProviderService.class.getName(), new DefaultNavigationProviderService());
		ServiceManager.getInstance().registerService(IAuthLevelService.class.getName(), AuthLevelServiceManager.getInstance());
		// Runs after registration, so the SSO service can already be found by name while it
		// initializes.
		SSOServiceManager.getInstance().init(ApplicationAgent.getApplication());
	}

	@Override
	public void loadModuleLazy() {
		GLog.i(TAG, "begin loadModuleLazy");
		JSONObject obj = (JSONObject) AppConfig.getConfig("Jupiter");
		// A Jupiter config entry is needed here; getBooleanValue treats a missing multiport key as
		// false.
		boolean isMultiport = obj.getBooleanValue("multiport");
		if (isMultiport) {
			IZWMonitor zwMonitor = (IZWMonitor) ServiceManager.getInstance().getService(IZWMonitor.class.getName());
			// A missing monitor service skips only the monitoring setup; provider registration
			// below still runs.
			if (zwMonitor != null) {
				// 初始化ZWMonitor
				zwMonitor.init(null);
				// 设置全局属性ChannelId
				String channelId = AppConfig.getString("appId", "global_config");
				// An empty app id leaves ChannelId unset.
				if (!TextUtils.isEmpty(channelId)) {
					zwMonitor.setGlobalProperty("ChannelId", channelId);
				}
			}

			IJupiterService jupiterService = (IJupiterService) ServiceManager.getInstance().getService(IJupiterService.class.getName());
			if (jupiterService != null) {
				// Unlike the default branch, these providers are registered without a
				// containsProvider check.
				jupiterService.registerProvider(IJupiterOverrideUrlProvider.class.getName(),new MultiportAccountAuthProvider());
				jupiterService.registerProvider(IJupiterStartUrlInterceptor.class.getName(),new ReceptAppPreInterceptor());
			} else {
				GLog.e(TAG, "jupiterService is null");
			}
		} else {
			IJupiterService jupiterService = (IJupiterService) ServiceManager.getInstance().getService(IJupiterService.class.getName());
			// The default is added only if no override URL provider is registered yet, so one
			// registered earlier, for instance by another module, is kept.
			if (jupiterService != null && !jupiterService.containsProvider(IJupiterOverrideUrlProvider.class.getName())) {
				jupiterService.registerProvider(IJupiterOverrideUrlProvider.class.getName(), new DefaultLoginOverrideUrlProvider());
			}
			GLog.e(TAG, "isMultiport = false");
		}
	}

	@Override
	public void unloadModule() {
	}
}
