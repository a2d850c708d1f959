package com.alibaba.jupiter.extension.sso;

import android.content.Context;

/**
 * Single sign-on service, looked up in the ServiceManager under this interface's name.
 */
public interface ISSOService {
    void registerAccountProvider(ISSOAccountProvider accountProvider);

    /** Loads the SSO rules (which URL prefixes need a sign-on, and with what). */
    void init(Context context);

    boolean shouldIntercept(String url);

    /** Signs the user on for the URL; the callback gets the URL to load. */
    void ssoLogin(String url, String token, ISSOCallback callback);

    /** Asks the user to let this app act for the account (the consent screen). */
    void accountAuth(String idCard, String name, IAuthCallback callback);
}
