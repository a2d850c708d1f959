// Stand-in for QQ connect's session token: the stand-in never signs in, so it holds none.
package com.tencent.connect.auth;

public class QQToken {
    public String getOpenId() {
        return null;
    }

    public String getAccessToken() {
        return null;
    }

    public boolean isSessionValid() {
        return false;
    }
}
