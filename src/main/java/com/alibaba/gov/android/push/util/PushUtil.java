/*
 * Keeps two device ids in the application's "config" SharedPreferences, reads the login token
 * through the user-manager service, and calls RPCUtil.updateUserDevice to bind or clear the push
 * device id for the logged-in account. setAliDeviceId stores the new push id and binds it at once.
 * setLoginReceiver registers a local broadcast receiver that rebinds on login and sends an empty
 * push id on logout. The static oldToken is shared state between getToken and that receiver.
 */
package com.alibaba.gov.android.push.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.util.UUID;

public class PushUtil {

    public static String ALI_DEVICE_ID = "ali_device_id";

    public static String DEVICE_ID = "device_id";

    /**
     * Last non-empty token that getToken has returned; it stays "" until a logged-in user's info
     * has been read.
     */
    private static String oldToken = "";

    /**
     * 获取阿里 deviceId
     */
    public static String getAliDeviceId() {
        SharedPreferences sharedPreferences = ApplicationAgent.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
        // Returns "" when no push id has been stored yet.
        return sharedPreferences.getString(ALI_DEVICE_ID, "");
    }

    public static void setAliDeviceId(String deviceId) {
        SharedPreferences sharedPreferences = ApplicationAgent.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(ALI_DEVICE_ID, deviceId).apply();
        // Binding right after storing means the server learns a new push id as soon as it arrives,
        // but only when a user is logged in.
        bindUserDevice();
    }

    /**
     * 绑定阿里 deviceId 和 deviceId
     */
    private static void bindUserDevice() {
        String token = getToken();
        // A null or empty token means nobody is logged in, so no request is sent.
        if (token != null && token.length() > 0) {
            RPCUtil.updateUserDevice(
                    token,
                    getAliDeviceId(), getDeviceId()
            );
        }
    }

    /**
     * 解绑阿里 deviceId
     */
    private static void unBindUserDevice() {
        String token = getToken();
        if (token != null && token.length() > 0) {
            // The empty push id clears the server mapping while keeping the app device id.
            RPCUtil.updateUserDevice(
                    token,
                    "", getDeviceId()
            );
        }
    }

    /**
     * 生成并获取deviceId
     */
    public static String getDeviceId() {
        SharedPreferences sharedPreferences = ApplicationAgent.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
        String device_id = sharedPreferences.getString(DEVICE_ID, "");
        // The first call generates a random UUID and stores it, so every later call returns the
        // same id.
        if (device_id.length() == 0) {
            device_id = UUID.randomUUID().toString();
            sharedPreferences.edit().putString(DEVICE_ID, device_id).apply();
        }
        return device_id;
    }

    /**
     * 获取token
     */
    public static String getToken() {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            String token = userInfo.getToken();
            if (!TextUtils.isEmpty(token)) {
                // Only non-empty tokens overwrite oldToken, so the previous account's token
                // survives after user info is cleared.
                oldToken = token;
            }
            // Can return null when the user info has no token, unlike the "" returned when there
            // is no user info.
            return token;
        } else {
            return "";
        }
    }

    /**
     * 获取userInfo
     */
    public static UserInfo getUserInfo() {
        IUserManagerService iUserManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        if (iUserManagerService == null) {
            // Returns null when the user-manager service is not registered.
            return null;
        } else {
            return iUserManagerService.getUserInfo();
        }
    }

    /**
     * 监听登录状态
     */
    public static void setLoginReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.alibaba.gov.sdk.login.broadcast");
        intentFilter.addAction("com.alibaba.gov.sdk.logout.broadcast");

        // The receiver is never unregistered; each call to this method adds another one, and each
        // would send its own request per broadcast.
        LocalBroadcastManager.getInstance(ApplicationAgent.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (TextUtils.equals("com.alibaba.gov.sdk.login.broadcast", action)) {
                    // The login branch sends even if the token is empty, unlike bindUserDevice.
                    RPCUtil.updateUserDevice(
                            PushUtil.getToken(),
                            PushUtil.getAliDeviceId(), PushUtil.getDeviceId()
                    );

                } else if (TextUtils.equals("com.alibaba.gov.sdk.logout.broadcast", action)) {
                    String token = PushUtil.getToken();
                    // When the current token is already empty at logout, the last token seen is
                    // used, so the server can still clear the push id for that account.
                    token = TextUtils.isEmpty(token) ? oldToken : token;
                    if (!TextUtils.isEmpty(token)) {
                        RPCUtil.updateUserDevice(
                                token,
                                "", PushUtil.getDeviceId()
                        );
                    }
                }
            }
        }, intentFilter);
    }

}
