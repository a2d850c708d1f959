package com.alibaba.gov.android.api.login;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.alibaba.gov.android.api.pbk.IEPPBBaseService;

public interface ILoginService extends IEPPBBaseService {
    void login(Context context, ILoginCallback callback);

    boolean isLogin();

    void logout();

    void authForLevel(Context context, IAuthForLevelCallback callback);

    void registerLoginReceiver(BroadcastReceiver receiver);

    void unregisterLoginReceiver(BroadcastReceiver receiver);
}
