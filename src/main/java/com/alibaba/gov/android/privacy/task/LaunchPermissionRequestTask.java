/*
 * Runs as one step of a launch task sequence. It asks for the permissions that PermissionManager
 * lists, then hands control to the next task through the task dispatch service. Each path ends in
 * that same hand-off: no configured permissions, no permission service, grant, rationale or
 * rejection. So the launch flow goes on whatever the user answers.
 */
package com.alibaba.gov.android.privacy.task;

import com.alibaba.gov.android.api.privacy.IPermissionCallback;
import com.alibaba.gov.android.api.privacy.IPermissionService;
import com.alibaba.gov.android.api.task.ITask;
import com.alibaba.gov.android.api.task.ITaskDispatchService;
import com.alibaba.gov.android.foundation.manager.ActivityManager;
import com.alibaba.gov.android.foundation.manager.PermissionManager;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class LaunchPermissionRequestTask implements ITask {

    private static final String TAG = "LaunchPermissionRequestTask";

    @Override
    public void start() {
        String[] permissions = PermissionManager.getInstance().getPermissions();
        // Null and empty arrays both skip the request.
        if (permissions == null || permissions.length == 0) {
            // 没有配置权限
            goToNextPage();
            return;
        }
        IPermissionService permissionService = (IPermissionService) ServiceManager.getInstance().getService(IPermissionService.class.getName());
        if(permissionService != null){
            // Each callback advances the sequence once; the permission result itself is only
            // logged.
            permissionService.requestPermissions(ActivityManager.getInstance().getCurrentActivity(), permissions, new IPermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    GLog.i(TAG, "permission granted");
                    goToNextPage();
                }

                @Override
                public void shouldShowRational(String permission) {
                    GLog.i(TAG, permission + "permission should show rational");
                    goToNextPage();
                }

                @Override
                public void onPermissionReject(String permission) {
                    GLog.i(TAG, "permission reject");
                    goToNextPage();
                }
            });
        } else {
            goToNextPage();
        }
    }

    @Override
    public String taskName() {
        return "启动权限申请";
    }

    private void goToNextPage() {
        // If no dispatcher is registered, no next task is started.
        ITaskDispatchService dispatchService = (ITaskDispatchService) ServiceManager.getInstance().getService(ITaskDispatchService.class.getName());
        if (dispatchService != null) {
            dispatchService.startNextTask();
        }
    }

}
