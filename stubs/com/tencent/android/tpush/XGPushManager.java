// Stand-in for Tencent XG push registration: the device gets a token of its own, kept across starts,
// given through the callback on the main thread. No message is ever pushed: no push server is reached.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        final Context appContext = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String token = XGPushConfig.getToken(appContext);
                if (token.isEmpty()) {
                    token = UUID.randomUUID().toString().replace("-", "");
                    appContext.getSharedPreferences(XGPushConfig.PREFS, Context.MODE_PRIVATE).edit()
                            .putString(XGPushConfig.KEY_TOKEN, token).commit();
                }
                callback.onSuccess(token, 0);
            }
        });
    }

    public static void setDefaultNotificationBuilder(Context context, XGCustomPushNotificationBuilder builder) {
    }
}
