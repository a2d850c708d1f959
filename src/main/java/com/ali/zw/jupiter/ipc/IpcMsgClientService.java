package com.ali.zw.jupiter.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.ariver.kernel.api.IIpcChannel;

/**
 * The app process's end of the channel to a container started in its own process
 * (JupiterBaseActivity.Lite); the starter binds to it and keeps the channel under the app's start
 * token.
 */
public class IpcMsgClientService extends Service {
    private final IIpcChannel.Stub mChannel = new IIpcChannel.Stub() {
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mChannel;
    }
}
