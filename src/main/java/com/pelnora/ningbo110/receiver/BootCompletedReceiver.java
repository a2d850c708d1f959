/*
 * Handles three broadcast actions and ignores all others. On a connectivity change, it only acts
 * while NetClient reports online. It then sends the local broadcast "pelnora.network.connected"
 * and, when on Wi-Fi, starts an APK download from the URL in AppSettings. Reminder-click and
 * message-click actions are handed to ReminderIntents and PushMessageRouter, each with the
 * original intent.
 */
package com.pelnora.ningbo110.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelnora.application.PelnoRaApp;
import com.pelnora.util.AppSettings;
import com.pelnora.util.ExternalAppUtils;
import com.pelnora.util.NetworkUtils;

import app.link.PushMessageRouter;
import app.link.ReminderIntents;
import app.net.NetClient;

public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A connectivity change with no connection does nothing.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // 网络连接变化且已联网
            if (NetClient.isOnline()) {
                // A LocalBroadcastManager broadcast reaches only receivers registered in this
                // app's process.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent().setAction("pelnora.network.connected"));
                // The download starts only on Wi-Fi, checked against the application context
                // rather than the receiver's context.
                if (NetworkUtils.isWifiConnected(PelnoRaApp.getAppContext())) {
                    ExternalAppUtils.downloadApk(AppSettings.getApkUrl());
                }
            }
        } else if ("com.pelnora.mobile110.receiver.ReceiverConstants.ACTION_MOVE_REMIND_NOTIFICATION".equals(intent.getAction())) {
            ReminderIntents.routeReminderClick(context, intent);
        } else if ("com.pelnora.mobile110.message.click".equals(intent.getAction())) {
            PushMessageRouter.handleClick(context, intent);
        }
    }
}
