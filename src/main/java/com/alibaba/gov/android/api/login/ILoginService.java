package com.alibaba.gov.android.api.login;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.alibaba.gov.android.api.pbk.IEPPBBaseService;

import java.util.Map;

public interface ILoginService extends IEPPBBaseService {
    void login(Context context, ILoginCallback callback);

    /** A login for a page (params: "url", the page to load after it); by default the plain login. */
    default void login(Context context, Map<String, Object> params, ILoginCallback callback) {
        login(context, callback);
    }

    boolean isLogin();

    void logout();

    void authForLevel(Context context, IAuthForLevelCallback callback);

    void registerLoginReceiver(BroadcastReceiver receiver);

    void unregisterLoginReceiver(BroadcastReceiver receiver);
}
