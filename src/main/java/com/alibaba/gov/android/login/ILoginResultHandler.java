package com.alibaba.gov.android.login;

/**
 * Announces the end of a login or a logout (registered as a service by ZWLoginModule).
 */
public interface ILoginResultHandler {
    void loginSuccess();

    void logoutSuccess();
}
