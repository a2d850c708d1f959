/*
 * Reads app-level settings from AppConfig: the app id as a plain string, and the config host by
 * parsing the "configCenter" entry as JSON and reading its "host" field.
 */
package com.alibaba.gov.android.config.request.common;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.utils.GLog;

public class AppConfigHelper {

	public static String getAppId(){
		return AppConfig.getString("appId");
	}

	/**
	 * Returns null when the entry is empty, when it has no "host" field, or when parsing fails; a
	 * parse error is logged, not thrown.
	 */
	public static String getConfigHost(){
		try {
			String configCenterJson = AppConfig.getString("configCenter");
			if (!TextUtils.isEmpty(configCenterJson)) {
				JSONObject configCenter = JSON.parseObject(configCenterJson);
				return configCenter.getString("host");
			}
		} catch (Exception e) {
			GLog.e("get config host error ", e.getLocalizedMessage(),e);
		}
		return null;
	}
}
