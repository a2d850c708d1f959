/*
 * Startup task that looks up the main-tab service in the service registry and asks it to open the
 * main page. When no such service is registered, it does nothing and logs nothing.
 */
package com.alibaba.gov.android.skeleton.task;

import com.alibaba.gov.android.api.tab.IMainTabService;
import com.alibaba.gov.android.api.task.ITask;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class LaunchMainTabTask implements ITask {

    @Override
    public void start() {
        IMainTabService mainTabService = (IMainTabService) ServiceManager.getInstance().getService(IMainTabService.class.getName());
        if (mainTabService != null) {
            mainTabService.openMainPage();
        }
    }

    @Override
    public String taskName() {
        return "启动主Tab页面";
    }
}
