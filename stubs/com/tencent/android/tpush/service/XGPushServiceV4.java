// Stand-in for Tencent XG push's background service: nothing to keep alive without a push server.
package com.tencent.android.tpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class XGPushServiceV4 extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
