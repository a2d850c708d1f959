/*
 * Resolves a device id, preferring a provider registered in RVProxy and otherwise choosing by
 * platform code.
 */
package com.alibaba.ariver.tools.utils;

import com.alibaba.ariver.kernel.common.RVProxy;

public class RVToolsDeviceIdHelper {

    private RVToolsDeviceIdHelper() {

    }

    public static String getDevicesId() {
        RVToolsDeviceIdProvider deviceIdProvider = RVProxy.get(RVToolsDeviceIdProvider.class);
        if (deviceIdProvider != null) {
            return deviceIdProvider.getDeviceId();
        }

        String platform = RVToolsPlatformUtil.getPlatform();
        // For "AP" a provider is created and registered, so later calls take the first branch; for
        // "TB" a new id of "TB_" plus the current millis is made on every call.
        if ("AP".equalsIgnoreCase(platform)) {
            RVToolsDeviceIdProvider alipayProvider = new RVToolsAlipayDeviceIdProvider();
            RVProxy.set(RVToolsDeviceIdProvider.class, alipayProvider);
            return alipayProvider.getDeviceId();
        } else if ("TB".equalsIgnoreCase(platform)) {
            return "TB_" + System.currentTimeMillis();
        }

        return "unknown";
    }
}
