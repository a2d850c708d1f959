// Stand-in for Sina Weibo's sign-in token, read from the answer's extras.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    private String uid;

    // null when the bundle carries no access token.
    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        if (bundle == null || TextUtils.isEmpty(bundle.getString("access_token"))) {
            return null;
        }
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.uid = bundle.getString("uid", "");
        return token;
    }

    public String getUid() {
        return uid;
    }
}
