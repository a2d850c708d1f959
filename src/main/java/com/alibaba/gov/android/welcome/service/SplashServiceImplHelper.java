package com.alibaba.gov.android.welcome.service;

import com.alibaba.gov.android.api.zwmonitor.IZWMonitor;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The splash's usage events (shown, skipped, clicked), with the splash's id and url, to the
 * SDK's monitor.
 */
public class SplashServiceImplHelper {
    public static final String PAGE_NAME = "Page_Splash";

    public static void show(Map<String, Object> params) {
        IZWMonitor monitor = monitor();
        if (monitor != null) {
            monitor.getUserOperationApi().exposure(PAGE_NAME, "splash", args(params));
        }
    }

    public static void skipSplashPageEvent(Map<String, Object> params) {
        click("skip", params);
    }

    public static void onPageClicked(Map<String, Object> params) {
        click("picture", params);
    }

    private static void click(String control, Map<String, Object> params) {
        IZWMonitor monitor = monitor();
        if (monitor != null) {
            monitor.getUserOperationApi().click(PAGE_NAME, control, args(params));
        }
    }

    private static IZWMonitor monitor() {
        return (IZWMonitor) ServiceManager.getInstance().getService(IZWMonitor.class.getName());
    }

    private static Map<String, String> args(Map<String, Object> params) {
        Map<String, String> args = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                args.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return args;
    }
}
