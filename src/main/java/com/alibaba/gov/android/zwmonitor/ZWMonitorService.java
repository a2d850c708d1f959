package com.alibaba.gov.android.zwmonitor;

import android.app.Application;

import com.alibaba.gov.android.api.zwmonitor.IAppMonitorApi;
import com.alibaba.gov.android.api.zwmonitor.IUserOperationApi;
import com.alibaba.gov.android.api.zwmonitor.IZWMonitor;

import java.util.Map;

/**
 * Usage tracking: user operations and custom events go to the ATM tracker (ATMHelper, active once
 * the config "atmConfig" is set), app monitor points to the native monitor.
 */
public class ZWMonitorService implements IZWMonitor {
    private final IAppMonitorApi mAppMonitorApi = new AppMonitorApiImpl();
    private final IUserOperationApi mUserOperationApi = new IUserOperationApi() {
        @Override
        public void pageIn(String pageName, Map<String, String> args) {
            ATMHelper.getInstance().pageAppear(pageName);
        }

        @Override
        public void pageOut(String pageName, Map<String, String> args) {
            ATMHelper.getInstance().pageDisAppear(pageName);
        }

        @Override
        public void click(String pageName, String controlName, Map<String, String> args) {
            ATMHelper.getInstance().traceCustomEvent(pageName, controlName, args);
        }

        @Override
        public void exposure(String pageName, String controlName, Map<String, String> args) {
            ATMHelper.getInstance().traceCustomEvent(pageName, controlName, args);
        }
    };

    @Override
    public void init(Application application) {
        ATMHelper.getInstance().initATM();
    }

    @Override
    public void setGlobalProperty(String key, String value) {
        ATMHelper.getInstance().setGlobalProperty(key, value);
    }

    @Override
    public IAppMonitorApi getAppMonitorApi() {
        return mAppMonitorApi;
    }

    @Override
    public IUserOperationApi getUserOperationApi() {
        return mUserOperationApi;
    }

    @Override
    public void traceCustomEvent(String pageName, String eventCode, Map<String, String> args) {
        ATMHelper.getInstance().traceCustomEvent(pageName, eventCode, args);
    }
}
