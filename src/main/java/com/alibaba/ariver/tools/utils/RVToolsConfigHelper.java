/*
 * Reads JSON switches from RVConfigService and decides per app id whether a feature is on. The
 * blacklist is checked before the whitelist, and the global enable flag is used only when neither
 * list matches.
 */
package com.alibaba.ariver.tools.utils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.fastjson.JSONObject;

public class RVToolsConfigHelper {

    /**
     * Any failure, including a missing config service, gives null.
     */
    public static JSONObject getCommonConfig(String configKey) {

        try {
            return RVProxy.get(RVConfigService.class).getConfigJSONObject(configKey);
        } catch (Exception e) {

        }
        return null;
    }

    public static boolean isEnable(String configKey, String appId) {
        JSONObject jsonObject = getCommonConfig(configKey);
        return isEnable(jsonObject, appId);
    }

    /**
     * Lists are matched with String.contains, so id "123" matches a list string "1234567". With
     * blacklist "1234567" and enable true the result is false. A null jsonObject throws inside the
     * try and gives false.
     */
    public static boolean isEnable(JSONObject jsonObject, String appId) {
        boolean enable;
        try {
            String blackList = jsonObject.getString("blacklist");
            String whiteList = jsonObject.getString("whitelist");
            enable = jsonObject.getBooleanValue("enable");
            if (blackList != null && blackList.contains(appId)) {
                return false;
            }

            if (whiteList != null && whiteList.contains(appId)) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        if (enable) {
            return true;
        }
        return false;
    }

}
