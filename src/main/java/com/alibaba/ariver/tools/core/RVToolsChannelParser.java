/*
 * Maps the start bundle of a mini program to the channel the tools were launched through. The
 * checks run in a fixed order and the first match wins: offline mode, then a link group in the
 * start params, then a link group in the remote config. If none matches, the result is UNKNOWN.
 */
package com.alibaba.ariver.tools.core;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.tools.core.permission.RVToolsChannel;

/**
 * RVTools渠道解析类
 */
public class RVToolsChannelParser {

    /**
     * Static-only helper; the private constructor blocks instantiation.
     */
    private RVToolsChannelParser() {
    }

    public static RVToolsChannel parseChannel(StartClientBundle tinyAppStartClient) {
        Bundle startParams = tinyAppStartClient.startParams;
        if (startFromOfflineMode(startParams)) {
            return RVToolsChannel.START_BY_OTHER_TOOLS;
        } else if (startFromAlipayHomeScan(startParams)) {
            return RVToolsChannel.ALIPAY_HOME_SCAN;
        } else if (startFromAssistantScan()) {
            return RVToolsChannel.ASSISTANT_SCAN;
        }
        return RVToolsChannel.UNKNOWN;
    }

    private static boolean startFromOfflineMode(Bundle startParams) {
        RVConfigService rvConfigService = RVProxy.get(RVConfigService.class);
        // The start param is checked first, case-insensitively; the remote config key of the same
        // name is read only when the param is not true.
        boolean enableOfflineMode = "true".equalsIgnoreCase(startParams.getString("rvtoolsEnableOfflineMode"));
        if (!enableOfflineMode) {
            String value = rvConfigService.getConfig("rvtoolsEnableOfflineMode", "");
            enableOfflineMode = "true".equalsIgnoreCase(value);
        }
        return enableOfflineMode;
    }

    private static boolean startFromAlipayHomeScan(Bundle startParams) {
        // Any non-empty linkGroup start param selects this channel.
        String linkGroup = BundleUtils.getString(startParams, "linkGroup", "");
        return !TextUtils.isEmpty(linkGroup);
    }

    private static boolean startFromAssistantScan() {
        RVConfigService rvConfigService = RVProxy.get(RVConfigService.class);
        // Depends only on the remote config and not on the start params, so once the key is set it
        // matches every start that reaches this check.
        String linkGroup = rvConfigService.getConfig("rvtools_ide_link_group", "");
        return !TextUtils.isEmpty(linkGroup);
    }

}
