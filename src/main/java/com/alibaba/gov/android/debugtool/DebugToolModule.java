/*
 * At load time, registers the DebugToolManager singleton as the IDebugToolService. On lazy load,
 * it adds a WirelessGatewayInterceptor to the network interceptor manager. The interceptor is
 * skipped when no such manager is registered, and unloading does nothing.
 */
package com.alibaba.gov.android.debugtool;

import com.alibaba.gov.android.api.debug.IDebugToolService;
import com.alibaba.gov.android.api.moduleservice.IModuleService;
import com.alibaba.gov.android.api.network.intercept.INetworkInterceptorManager;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class DebugToolModule implements IModuleService {
    @Override
    public void loadModule() {
        ServiceManager.getInstance().registerService(IDebugToolService.class.getName(), DebugToolManager.getInstance());
    }

    @Override
    public void loadModuleLazy() {
        INetworkInterceptorManager interceptorManager = (INetworkInterceptorManager) ServiceManager.getInstance().getService(INetworkInterceptorManager.class.getName());
        if (interceptorManager != null) {
            interceptorManager.addInterceptor(new WirelessGatewayInterceptor());
        }
    }

    @Override
    public void unloadModule() {

    }
}
