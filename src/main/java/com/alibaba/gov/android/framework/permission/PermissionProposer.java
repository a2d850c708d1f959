package com.alibaba.gov.android.framework.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.alibaba.gov.android.api.privacy.IPermissionCallback;
import com.alibaba.gov.android.api.privacy.IPermissionService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * A task that needs permissions: it runs its granted task when they are held, else asks for them
 * through the SDK's permission service and runs the granted or the denied task on the answer (the
 * denied one at once when no permission service is there to ask).
 */
public class PermissionProposer {
    private final Context mContext;
    private final String[] mPermissions;
    private Runnable mOnGranted;
    private Runnable mOnDenied;

    private PermissionProposer(Context context, String[] permissions) {
        mContext = context;
        mPermissions = permissions;
    }

    public static PermissionProposer buildPermissionTask(Context context, String[] permissions) {
        return new PermissionProposer(context, permissions);
    }

    public PermissionProposer setTaskOnPermissionGranted(Runnable task) {
        mOnGranted = task;
        return this;
    }

    public PermissionProposer setTaskOnPermissionDenied(Runnable task) {
        mOnDenied = task;
        return this;
    }

    public void execute() {
        boolean granted = true;
        for (String permission : mPermissions) {
            granted &= ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            run(mOnGranted);
            return;
        }
        IPermissionService service = (IPermissionService) ServiceManager.getInstance().getService(IPermissionService.class.getName());
        if (service == null) {
            run(mOnDenied);
            return;
        }
        service.requestPermissions(mContext, mPermissions, new IPermissionCallback() {
            @Override
            public void onPermissionGranted() {
                run(mOnGranted);
            }

            @Override
            public void shouldShowRational(String permission) {
                run(mOnDenied);
            }

            @Override
            public void onPermissionReject(String permission) {
                run(mOnDenied);
            }
        });
    }

    private static void run(Runnable task) {
        if (task != null) {
            task.run();
        }
    }
}
