/*
 * Launches the container page for an app record, picking the Lite or the Main activity from the
 * enableMultiProcess start parameter. On the Lite path it also starts and binds
 * IpcMsgClientService. The returned binder is registered as an IPC client channel under the app's
 * start token and unregistered when the service disconnects. The class also creates the page
 * fragment and the prepare controller.
 */
package com.alibaba.ariver.proxy;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.fragment.app.Fragment;

import com.ali.zw.jupiter.ipc.IpcMsgClientService;
import com.ali.zw.jupiter.page.JupiterBaseActivity;
import com.ali.zw.jupiter.page.JupiterBaseFragment;
import com.ali.zw.jupiter.page.MainPrepareController;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.ariver.integration.proxy.RVClientStarter;
import com.alibaba.ariver.kernel.api.IIpcChannel;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.ipc.IpcChannelManager;
import com.alibaba.ariver.resource.api.prepare.PrepareCallback;
import com.alibaba.ariver.resource.api.prepare.PrepareContext;
import com.alibaba.ariver.resource.api.prepare.PrepareController;

public class NebulaStartClientProxy implements RVClientStarter {

    private static final String TAG = "AriverInt:StartClientProxy";

    @Override
    public Class<? extends Activity> startClient(Context context, final RVAppRecord appRecord, Intent intent) {
        // Only the string "YES", compared ignoring case, selects the Lite path; a missing value or
        // any other value, such as "true", selects Main.
        boolean mutilProcessSupport = "YES".equalsIgnoreCase(BundleUtils.getString(appRecord.getStartParams(), "enableMultiProcess"));
        if (mutilProcessSupport) {
            Class<? extends Activity> startClass = JupiterBaseActivity.Lite.class;
            intent.setClass(context, startClass);
            // Starting an activity from a non-Activity context such as the application requires
            // FLAG_ACTIVITY_NEW_TASK; setFlags replaces any flags already set on the intent.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            //多进程传递消息
            Intent startService = new Intent();
            startService.setClass(context, IpcMsgClientService.class);
            // Starting the service before binding keeps it running even after this connection is
            // unbound; the same explicit intent is reused for bindService.
            context.startService(startService);
            ServiceConnection liteTaskConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    RVLogger.d(TAG, "onServiceConnected " + name);
                    // The binder is wrapped as an IIpcChannel proxy and stored under the start
                    // token, the same key that is removed on disconnect.
                    IpcChannelManager.getInstance().registerClientChannel(appRecord.getStartToken(), IIpcChannel.Stub.asInterface(service));
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    RVLogger.d(TAG, "onServiceDisconnected " + name);
                    IpcChannelManager.getInstance().unRegisterClientChannel(appRecord.getStartToken());
                }
            };
            // Flags 0 means the bind does not create the service itself, so it relies on the
            // startService call above.
            context.bindService(startService, liteTaskConnection, 0);
            // The caller receives the activity class that was launched.
            return startClass;
        } else {
            Class<? extends Activity> startClass = JupiterBaseActivity.Main.class;
            intent.setClass(context, startClass);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return startClass;
        }
    }

    @Override
    public Fragment createFragment(Context context, RVAppRecord appRecord, Bundle startParams) {
        // Always builds the Main fragment with the start params as its arguments, whatever the
        // enableMultiProcess setting.
        return Fragment.instantiate(context, JupiterBaseFragment.Main.class.getName(), startParams);
    }

    /**
     * Creates the prepare controller; app 20000067 gets none.
     */
    @Override
    public PrepareController createPrepareController(PrepareContext context, PrepareCallback prepareCallback) {
        // Any other id, including a null one, gets a new MainPrepareController wired to this
        // context and callback.
        String appId=context.getAppId();
        if ("20000067".equals(appId)){
            return null;
        }
        return new MainPrepareController(context,prepareCallback);
    }
}
