/*
 * Module entry point: on load, it registers the singleton upgrade service implementation under the
 * upgrade service interface name, so other code can look it up through ServiceManager. Lazy
 * loading and unloading do nothing.
 */
package com.alibaba.gov.android.upgrade.module;

import com.alibaba.gov.android.api.moduleservice.IModuleService;
import com.alibaba.gov.android.api.upgrade.IUpgradeService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.upgrade.service.ZWUpgradeServiceImpl;

public class UpgradeModule implements IModuleService {

    @Override
    public void loadModule() {
        ServiceManager.getInstance().registerService(IUpgradeService.class.getName(), ZWUpgradeServiceImpl.getInstance());
    }

    @Override
    public void loadModuleLazy() {

    }

    @Override
    public void unloadModule() {

    }
}
