// Stand-in for the mini-program kernel (closed, not served): a look-up of an app's info by id.
package com.alibaba.ariver.resource.api.models;

public class AppInfoQuery {
    private final String mAppId;

    private AppInfoQuery(String appId) {
        mAppId = appId;
    }

    public static AppInfoQuery make(String appId) {
        return new AppInfoQuery(appId);
    }

    public String getAppId() {
        return mAppId;
    }
}
