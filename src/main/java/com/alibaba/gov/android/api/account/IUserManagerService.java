package com.alibaba.gov.android.api.account;

/**
 * The signed-in gov user, looked up in the ServiceManager under this interface's name.
 */
public interface IUserManagerService {
    void injectUserInfo(UserInfo userInfo);

    UserInfo getUserInfo();

    void clearUserInfo();
}
