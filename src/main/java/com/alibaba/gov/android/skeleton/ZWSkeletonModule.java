/*
 * On load, fills the tab configuration, registers GovMainTabService under the IMainTabService
 * class name and queues the task that launches the main tab. On unload, it removes only that
 * service registration.
 */
package com.alibaba.gov.android.skeleton;

import com.alibaba.gov.android.api.moduleservice.IModuleService;
import com.alibaba.gov.android.api.tab.IMainTabService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.skeleton.config.TabConfigParser;
import com.alibaba.gov.android.skeleton.task.LaunchMainTabTask;
import com.alibaba.gov.android.taskbus.TaskManager;

public class ZWSkeletonModule implements IModuleService {

    private static final String LAUNCH_MAIN_TAB_TASK = "LaunchMainTabTask";

    @Override
    public void loadModule() {

        // Runs first so the static tab list is filled before the service or the task is added.
        TabConfigParser.parseTabConfig();

        ServiceManager.getInstance().registerService(IMainTabService.class.getName(),new GovMainTabService());

        TaskManager.getInstance().addTask(LAUNCH_MAIN_TAB_TASK,new LaunchMainTabTask());

    }

    @Override
    public void loadModuleLazy() {

    }

    @Override
    public void unloadModule() {
        ServiceManager.getInstance().unRegisterService(IMainTabService.class.getName());
    }
}
