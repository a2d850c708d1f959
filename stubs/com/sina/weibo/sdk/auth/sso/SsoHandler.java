// Stand-in for Sina Weibo's single sign-on: Weibo is not installed here, so authorisation goes through the
// SDK's own page (allow or cancel; allowing answers with this device's Weibo account and a new token).
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import standin.AuthPage;

public class SsoHandler {
    private final Activity activity;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
    }

    public void authorize(final WeiboAuthListener listener) {
        AuthPage.ask(activity, "微博", new Runnable() {
            @Override
            public void run() {
                Bundle values = new Bundle();
                values.putString("uid", AuthPage.accountOf(activity, "weibo"));
                values.putString("access_token", AuthPage.token());
                values.putString("expires_in", "2592000");
                listener.onComplete(values);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }
}
