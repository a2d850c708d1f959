package com.alibaba.gov.android.api.jupiter.plugin.bean;

/**
 * One JS-API: its name and the EGApiPlugin class that serves it.
 */
public class JSAPIConfig {
    private String apiName;
    private String implClass;

    public String getApiName() {
        return apiName;
    }

    public String getImplClass() {
        return implClass;
    }

    public static class Builder {
        private final JSAPIConfig config = new JSAPIConfig();

        public Builder setApiName(String apiName) {
            config.apiName = apiName;
            return this;
        }

        public Builder setImplClass(String implClass) {
            config.implClass = implClass;
            return this;
        }

        public JSAPIConfig build() {
            return config;
        }
    }
}
