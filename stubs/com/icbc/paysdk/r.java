// Stand-in for the ICBC pay SDK's WeChat pay entry (obfuscated names kept): WeChat is not installed here, so no
// payment is started and the order stays unpaid.
package com.icbc.paysdk;

import android.app.Activity;
import android.content.Context;

import com.icbc.paysdk.u.c_2;

public class r {
    private static final r instance = new r();

    public static void a(Context context, String wxAppId) {
    }

    public static r c() {
        return instance;
    }

    public void a(Activity activity, c_2 request) {
    }
}
