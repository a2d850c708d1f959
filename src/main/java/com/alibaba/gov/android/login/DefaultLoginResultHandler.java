/*
 * Reports login and logout outcomes to the rest of the app. Each one sends a local broadcast with
 * a fixed action string, and a successful login also passes the current user record to the
 * callback stored in GlobalHolder.
 */
package com.alibaba.gov.android.login;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Intent;

import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.login.util.GlobalHolder;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class DefaultLoginResultHandler implements ILoginResultHandler {

    public DefaultLoginResultHandler(){}

    @Override
    public void loginSuccess() {
        Intent intent = new Intent("com.alibaba.gov.sdk.login.broadcast");
        LocalBroadcastManager.getInstance(ApplicationAgent.getApplication()).sendBroadcast(intent);
        // The stored callback is called only when both it and the user manager service exist. If
        // either is missing, only the broadcast goes out.
        if (GlobalHolder.sLoginCallback != null) {
            IUserManagerService service = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
            if (service != null) {
                GlobalHolder.sLoginCallback.onSuccess(service.getUserInfo());
            }
        }
    }

    @Override
    public void logoutSuccess() {
        Intent intent = new Intent("com.alibaba.gov.sdk.logout.broadcast");
        LocalBroadcastManager.getInstance(ApplicationAgent.getApplication()).sendBroadcast(intent);
    }
}
