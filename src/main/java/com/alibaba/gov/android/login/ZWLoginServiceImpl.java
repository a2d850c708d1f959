/*
 * Implements the login service on top of the base service class. login clears the stored user
 * record, keeps the caller's callback in GlobalHolder and calls the inherited start. authForLevel
 * does the same with its own callback and the bind-id URL. Login state is read from the user
 * manager service. Receivers can subscribe to the login and logout local broadcasts that the
 * result handler and wrapper callback send. Logout is handed to LoginUtil.
 */
package com.alibaba.gov.android.login;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.login.IAuthForLevelCallback;
import com.alibaba.gov.android.api.login.ILoginCallback;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.eppbkit.EPPBBaseServiceImpl;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.login.page.bindid.BindIdActivity;
import com.alibaba.gov.android.login.util.GlobalHolder;
import com.alibaba.gov.android.login.util.LoginUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public final class ZWLoginServiceImpl extends EPPBBaseServiceImpl implements ILoginService {
    @Override
    public void login(Context context, ILoginCallback callback) {
        IUserManagerService service = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        // Unlike isLogin, this assumes the user manager service is registered. Clearing the record
        // first means isLogin reports false until a new record with a token is stored.
        service.clearUserInfo();
        GlobalHolder.sLoginCallback = callback;
        start();
    }

    @Override
    public void registerLoginReceiver(BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.alibaba.gov.sdk.login.broadcast");
        filter.addAction("com.alibaba.gov.sdk.logout.broadcast");
        // Both actions share one filter, so a receiver gets login and logout events alike and must
        // check the intent action to tell them apart.
        LocalBroadcastManager.getInstance(ApplicationAgent.getApplication()).registerReceiver(receiver, filter);
    }

    @Override
    public boolean isLogin() {
        IUserManagerService service = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        if (service != null) {
            UserInfo userInfo = service.getUserInfo();
            if (userInfo != null) {
                // Logged in means a user record exists whose token is neither null nor empty. A
                // record without a token counts as logged out, as do a missing service and a
                // missing record.
                return !TextUtils.isEmpty(userInfo.getToken());
            }
            return false;
        }
        return false;
    }

    @Override
    public void unregisterLoginReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(ApplicationAgent.getApplication()).unregisterReceiver(receiver);
    }

    @Override
    public void authForLevel(Context context, IAuthForLevelCallback callback) {
        GlobalHolder.sAuthForLevelCallback = callback;
        // The callback is stored before the page starts, so it is already in place when the
        // bind-id flow needs it.
        start(BindIdActivity.getBindIdUrl(false));
    }

    @Override
    public void logout() {
        LoginUtil.logout();
    }

    @Override
    public String moduleName() {
        return "EPLoginCenter";
    }
}
