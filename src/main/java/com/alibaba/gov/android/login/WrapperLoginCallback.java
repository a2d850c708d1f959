/*
 * Wraps the caller's login callback kept in GlobalHolder. On success it first announces the login
 * by local broadcast, stores the user record in the user manager service, and starts refreshes of
 * the psid and the user detail. Only then does it forward the result to the stored callback.
 * Errors are forwarded unchanged.
 */
package com.alibaba.gov.android.login;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Intent;

import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.login.ILoginCallback;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.login.util.GlobalHolder;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public final class WrapperLoginCallback implements ILoginCallback {

    public WrapperLoginCallback(){

    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        Intent intent = new Intent("com.alibaba.gov.sdk.login.broadcast");
        LocalBroadcastManager.getInstance(ApplicationAgent.getApplication()).sendBroadcast(intent);
        IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        if (userManagerService != null) {
            userManagerService.injectUserInfo(userInfo);
        }
        new UserInfoPsidHelper().refreshPsid();
        new UserInfoDetailHelper().refreshUserInfoDetail();
        // Reading the static field into a local means the null check and the call use the same
        // reference, even if the field is reassigned in between.
        ILoginCallback loginCallback = GlobalHolder.sLoginCallback;
        if (loginCallback != null) {
            loginCallback.onSuccess(userInfo);
        }
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        ILoginCallback loginCallback = GlobalHolder.sLoginCallback;
        if (loginCallback != null) {
            loginCallback.onError(errorCode, errorMsg);
        }
    }
}
