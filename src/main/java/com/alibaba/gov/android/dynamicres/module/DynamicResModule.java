/*
 * Plugs the dynamic-resource feature into the module lifecycle. Loading registers a
 * DynamicResService under the IDynamicResourceService class name, and the lazy load step runs
 * CoordinateHelper.parseCoordinate. Unloading removes the service by that same name, so the two
 * keys must stay identical.
 */
package com.alibaba.gov.android.dynamicres.module;

import com.alibaba.gov.android.api.dynamicres.IDynamicResourceService;
import com.alibaba.gov.android.api.moduleservice.IModuleService;
import com.alibaba.gov.android.dynamicres.helper.CoordinateHelper;
import com.alibaba.gov.android.dynamicres.service.DynamicResService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class DynamicResModule implements IModuleService {
    @Override
    public void loadModule() {
        ServiceManager.getInstance().registerService(
                IDynamicResourceService.class.getName(),
                new DynamicResService());
    }

    @Override
    public void loadModuleLazy() {
        CoordinateHelper.parseCoordinate();
    }

    @Override
    public void unloadModule() {
        ServiceManager.getInstance().unRegisterService(IDynamicResourceService.class.getName());
    }
}
