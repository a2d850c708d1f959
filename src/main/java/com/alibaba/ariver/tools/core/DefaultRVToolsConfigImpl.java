/*
 * Decides whether the tools load for a mini program start. A local debug flag turns them on
 * outright. Otherwise the remote global switch must be on, and the start bundle must mark either
 * an inner-crawling plugin start or a debug or trial scene.
 */
package com.alibaba.ariver.tools.core;

import android.os.Bundle;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.resource.api.models.AppInfoScene;

import java.util.concurrent.atomic.AtomicBoolean;

public class DefaultRVToolsConfigImpl implements RVToolsConfig {
    private static final String TA_RVTOOLS_GLOBAL_SWITCH = "ta_rvtools_global_switch";
    private AtomicBoolean debug = new AtomicBoolean(false);

    /**
     * 判断当前小程序是否加载RVTools
     */
    @Override
    public boolean isEnable(Bundle startParam) {
        // The debug flag wins before any config or bundle lookup happens.
        if (debug.get()) {
            return true;
        }
        boolean isInnerCrawlingAntPlugin = isInnerCrawlingAntPlugin(startParam);
        // Both remaining paths require the global switch, so with the switch off every bundle
        // yields false.
        if (isGlobalSwitchOn() && isInnerCrawlingAntPlugin) {
            return true;
        }
        if (isGlobalSwitchOn() && isDebugOrTrialVersion(startParam)) {
            return true;
        }
        return false;
    }

    private boolean isInnerCrawlingAntPlugin(Bundle startParam) {
        return AppInfoScene.isInnerCrawlingAntPlugin(startParam);
    }

    private boolean isDebugOrTrialVersion(Bundle startParam) {
        AppInfoScene appInfoScene = AppInfoScene.extractScene(startParam);
        return AppInfoScene.DEBUG == appInfoScene || AppInfoScene.TRIAL == appInfoScene;
    }

    private boolean isGlobalSwitchOn() {
        RVConfigService rvConfigService = RVProxy.get(RVConfigService.class);
        if (rvConfigService != null) {
            // Only the text true, in any case, turns the switch on; a missing key falls back to
            // the empty default and counts as off, as does an absent config service.
            return "true".equalsIgnoreCase(rvConfigService.getConfig(TA_RVTOOLS_GLOBAL_SWITCH, ""));
        }
        return false;
    }

}
