package com.alibaba.gov.home;

import com.alibaba.gov.android.api.moduleservice.IModuleService;
import com.alibaba.gov.android.routetoservice.RouteToServiceManager;

public class EPHomeModule implements IModuleService {

    @Override
    public void loadModule() {
        RouteToServiceManager.getInstance().registerServiceWithRoute("epgov://home", new EPHomeService());
    }

    @Override
    public void loadModuleLazy() {

    }

    @Override
    public void unloadModule() {

    }
}
