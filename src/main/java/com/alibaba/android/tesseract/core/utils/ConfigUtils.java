/*
 * Reads a named config string through the config service, looked up on each call, and returns null
 * when that service is not registered.
 */
package com.alibaba.android.tesseract.core.utils;

import com.alibaba.gov.android.api.wirelessportal.IConfigService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class ConfigUtils {
    public static String getConfig(String configName) {
        IConfigService configManager = (IConfigService) ServiceManager.getInstance().getService(IConfigService.class.getName());
        if (configManager == null) {
            return null;
        }
        return configManager.getConfig(configName);
    }
}
