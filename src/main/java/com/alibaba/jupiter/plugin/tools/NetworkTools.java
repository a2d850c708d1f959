/*
 * Reports whether the device appears to have a mobile or Wi-Fi connection, using
 * ConnectivityManager's per-type network info.
 */
package com.alibaba.jupiter.plugin.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.SocketException;

public class NetworkTools {

    /**
     * 检查是否有网络
     */
    public static boolean checkNetworkState(Context context) throws SocketException {
        boolean flag = false;
        // 得到网络连接信息
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager the method reports the network as available.
        if (manager != null) {
            NetworkInfo.State stateGprs = null;
            NetworkInfo.State stateWifi = null;

            if (manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
                stateGprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                        .getState();
            }
            if (manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null) {
                stateWifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                        .getState();
            }
            // The result is false only when both mobile and Wi-Fi info exist and neither is
            // CONNECTED or CONNECTING. A device with no mobile network info leaves stateGprs null,
            // so it is reported as online whatever the Wi-Fi state.
            if ((stateGprs != null && stateWifi != null)
                    && (!stateGprs.equals(NetworkInfo.State.CONNECTED)
                    && !stateGprs.equals(NetworkInfo.State.CONNECTING))
                    && (!stateWifi.equals(NetworkInfo.State.CONNECTED)
                    && !stateWifi
                    .equals(NetworkInfo.State.CONNECTING))) {
                flag = false;
            } else {
                flag = true;
            }
        } else {
            flag = true;
        }
        return flag;
    }
}
