/*
 * Builder for a runtime permission request: with creates it around a Context, permission and
 * callback store the inputs, and request hands them to the IPermissionService found through the
 * service bus.
 */
package com.alibaba.gov.android.foundation.permission;

import android.content.Context;

import com.alibaba.gov.android.api.privacy.IPermissionService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

@SuppressWarnings("unused")
@Deprecated
public class PermissionHelper {
    /**
     * 请求权限
     */
    private String[] permissions;
    /**
     * 回调
     */
    private PermissionCallback callback;

    private Context context;

    public PermissionHelper(Context context) {
        this.context = context;
    }

    public static PermissionHelper with(Context context) {
        PermissionHelper permissionHelper = new PermissionHelper(context);
        return permissionHelper;
    }

    public PermissionHelper permission(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionHelper callback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        // A null or empty permission array makes request a no-op, so the callback is never
        // invoked.
        if (permissions == null || permissions.length <= 0) {
            return;
        }
        // The service is looked up by the interface's fully qualified class name.
        IPermissionService permissionService = (IPermissionService) ServiceManager.getInstance().getService(IPermissionService.class.getName());
        permissionService.requestPermissions(context, permissions, callback);

    }
}
