// Stand-in for the OPPO push SDK's log helper (LogUtil): c() info, d() error, to the device log.
package com.heytap.mcssdk.k;

import android.util.Log;

public class c_2 {
    public static void c(String message) {
        Log.i("mcssdk", message);
    }

    public static void d(String message) {
        Log.e("mcssdk", message);
    }
}
