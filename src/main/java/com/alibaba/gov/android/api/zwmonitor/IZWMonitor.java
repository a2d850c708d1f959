package com.alibaba.gov.android.api.zwmonitor;

import android.app.Application;

import java.util.Map;

/**
 * Usage tracking: app monitor points, user operations and custom events.
 */
public interface IZWMonitor {
    void init(Application application);

    void setGlobalProperty(String key, String value);

    IAppMonitorApi getAppMonitorApi();

    IUserOperationApi getUserOperationApi();

    void traceCustomEvent(String pageName, String eventCode, Map<String, String> args);
}
