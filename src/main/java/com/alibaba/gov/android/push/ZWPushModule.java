/*
 * When the module loads, it creates the push service, initializes push with the application, and
 * only then registers the service under the IPushService name for lookup. The lazy-load and unload
 * hooks do nothing.
 */
package com.alibaba.gov.android.push;

import com.alibaba.gov.android.api.moduleservice.IModuleService;
import com.alibaba.gov.android.api.push.IPushService;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * 推送模块
 */
public final class ZWPushModule implements IModuleService {

    @Override
    public void loadModule() {
        ZWPushServiceImpl pushService = new ZWPushServiceImpl();
        pushService.initPush(ApplicationAgent.getApplication());
        ServiceManager.getInstance().registerService(IPushService.class.getName(), pushService);
    }

    @Override
    public void loadModuleLazy() {
    }

    @Override
    public void unloadModule() {
    }
}
