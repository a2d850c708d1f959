package com.alibaba.gov.android.login.util;

import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.jupiter.IJupiterService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * Tells the H5 sub-apps that the user changed: they read the user through the container's cookies,
 * which are dropped so that the next page asks again.
 */
public final class UserUtil {
    private UserUtil() {
    }

    public static void refreshUserInfo(UserInfo userInfo) {
        IJupiterService jupiterService = (IJupiterService) ServiceManager.getInstance().getService(IJupiterService.class.getName());
        if (jupiterService != null) {
            jupiterService.clearCookies();
        }
    }
}
