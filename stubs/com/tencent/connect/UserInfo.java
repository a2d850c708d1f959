// Stand-in for QQ connect's profile request: the signed-in QQ account's profile (a nickname made from its
// openid); without a QQ session it answers with an error.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!token.isSessionValid()) {
                    listener.onError(new UiError(-1, "not signed in to QQ", null));
                    return;
                }
                JSONObject profile = new JSONObject();
                try {
                    String openId = token.getOpenId();
                    profile.put("ret", 0);
                    profile.put("nickname", "QQ用户" + openId.substring(openId.length() - 4));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onComplete(profile);
            }
        });
    }
}
