// Stand-in for QQ connect's session token: the QQ account signed in through the stand-in's authorisation
// page, for this process, until logout.
package com.tencent.connect.auth;

public class QQToken {
    private static String openId;
    private static String accessToken;

    public static synchronized void signIn(String openId, String accessToken) {
        QQToken.openId = openId;
        QQToken.accessToken = accessToken;
    }

    public synchronized String getOpenId() {
        return openId;
    }

    public synchronized String getAccessToken() {
        return accessToken;
    }

    public synchronized boolean isSessionValid() {
        return openId != null && accessToken != null;
    }
}
