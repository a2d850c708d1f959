package com.alibaba.gov.android.api.account;

/**
 * A user source the host may register; when present, UserInfoManager answers from it.
 */
public interface IEPUserManagerService {
    UserInfo getUserInfo();

    void clearUserInfo();
}
