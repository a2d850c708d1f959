package com.alibaba.jupiter.extension.sso.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * One SSO rule: URLs starting with urlPrefix and without the parameter checkParamKey need a
 * sign-on, which sends params along.
 */
public class ConfigItem {
    public String urlPrefix;
    public JSONObject params;
    public String checkParamKey;

    @Override
    public String toString() {
        return "ConfigItem{urlPrefix=" + urlPrefix + ", checkParamKey=" + checkParamKey + "}";
    }
}
