package com.pelnora.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.pelnora.application.PelnoRaApp;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        boolean networkAvailable = false;
        if (info != null) {
            if (info.isConnected()) {
                networkAvailable = true;
                return networkAvailable;
            }
            if (info.isAvailable()) {
                networkAvailable = true;
                return networkAvailable;
            }
        } else {
            WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            NetworkInfo.State wifiState = connectivity.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI).getState();
            if (wifiManager.isWifiEnabled()
                    && wifiState.equals(NetworkInfo.State.CONNECTED)) {
                networkAvailable = true;
                return networkAvailable;
            }
        }
        return false;
    }

    public static boolean isNetworkAvailable() {
        Context mContext = PelnoRaApp.getAppContext();
        return isNetworkAvailable(mContext);
    }

    public static boolean isWifiConnected(Context context) {
        if (context == null)
            return false;
        ConnectivityManager connetivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        if (connetivity != null) {
            info = connetivity.getActiveNetworkInfo();
        }

        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }

        return false;
    }
}
