/*
 * Serves configuration to the app as a lazily created singleton. Lookups read the config cached by
 * ConfigUtil. Loading is handed off to LoadConfigHelper. Every getConfig call first reports the
 * requested key to a GetConfigListener created in the private constructor.
 */
package com.alibaba.gov.android.config.service;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.wirelessportal.IConfigService;
import com.alibaba.gov.android.config.listener.GetConfigListener;
import com.alibaba.gov.android.config.listener.IGetConfigListener;
import com.alibaba.gov.android.config.manager.ConfigUtil;
import com.alibaba.gov.android.config.manager.LoadConfigHelper;

public class ZWConfigService implements IConfigService {

	private IGetConfigListener mGetConfigListener;

	private ZWConfigService() {
		mGetConfigListener = new GetConfigListener();
	}

	public static IConfigService getInstance() {
		return ZWConfigServiceHolder.sInstance;
	}

	/**
	 * Holder idiom: the instance is built when this nested class is first initialized, which
	 * happens on the first getInstance call. JVM class initialization makes that creation happen
	 * once.
	 */
	private static class ZWConfigServiceHolder {

		private static final ZWConfigService sInstance = new ZWConfigService();
	}


	@Override
	public String getConfig(String key) {

		// The listener is told about the key before the lookup, even when the key is absent or no
		// config is cached.
		if (mGetConfigListener != null) {
			mGetConfigListener.onConfigGet(key);
		}
		// Returns null when no config is cached or the key is missing. Non-string values come back
		// in their fastjson string form.
		JSONObject configJSON = ConfigUtil.getConfigs();
		if (configJSON != null) {
			String value = configJSON.getString(key);
			return value;
		}

		return null;
	}

	@Override
	public void loadConfig() {
		LoadConfigHelper.getInstance().loadConfig();
	}

	@Override
	public JSONObject getAllConfig() {
		return ConfigUtil.getConfigs();
	}
}
