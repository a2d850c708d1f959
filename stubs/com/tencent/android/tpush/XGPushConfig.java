// Stand-in for Tencent XG push settings: the device token exists only once registerPush has answered.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    static final String PREFS = "xg_push_stand_in";
    static final String KEY_TOKEN = "token";

    public static void enableDebug(Context context, boolean debug) {
    }

    // "" until registered.
    public static String getToken(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, "");
    }
}
