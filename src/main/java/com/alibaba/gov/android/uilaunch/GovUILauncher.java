/*
 * Starts the UI startup sequence by fetching the dispatch service from the registry and handing it
 * the tasks configured under UITasks. If the service is not registered, nothing runs.
 */
package com.alibaba.gov.android.uilaunch;

import com.alibaba.gov.android.api.task.ITaskDispatchService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.taskbus.TaskHelper;

public class GovUILauncher {

    public static void start() {
        ITaskDispatchService taskDispatchService = (ITaskDispatchService) ServiceManager.getInstance().getService(ITaskDispatchService.class.getName());
        if (taskDispatchService != null) {
            taskDispatchService.start(TaskHelper.getTasksByConfig("UITasks"));
        }
    }
}
