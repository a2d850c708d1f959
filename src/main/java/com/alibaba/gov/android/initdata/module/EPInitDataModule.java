/*
 * Plugs the init-data service into the service bus: loading registers the singleton implementation
 * under the interface's class name, unloading removes that same key, and lazy loading does
 * nothing.
 */
package com.alibaba.gov.android.initdata.module;

import com.alibaba.gov.android.api.initdata.EPInitDataService;
import com.alibaba.gov.android.api.moduleservice.IModuleService;
import com.alibaba.gov.android.initdata.impl.EPInitDataServiceImpl;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class EPInitDataModule implements IModuleService {

    @Override
    public void loadModule() {
        ServiceManager.getInstance().registerService(EPInitDataService.class.getName(), EPInitDataServiceImpl.getInstance());
    }

    @Override
    public void loadModuleLazy() {

    }

    @Override
    public void unloadModule() {
        ServiceManager.getInstance().unRegisterService(EPInitDataService.class.getName());
    }

}
