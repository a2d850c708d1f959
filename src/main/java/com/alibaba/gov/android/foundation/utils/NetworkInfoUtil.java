package com.alibaba.gov.android.foundation.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.gov.android.foundation.ApplicationAgent;

public class NetworkInfoUtil {

    /**
     * The type of the active network (ConnectivityManager.TYPE_*), or -1 when there is none.
     */
    public static int getNetworkState() {
        ConnectivityManager manager = (ConnectivityManager) ApplicationAgent.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }
}
