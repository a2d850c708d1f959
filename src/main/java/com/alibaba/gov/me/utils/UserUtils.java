/*
 * Reads fields of the current user through IUserManagerService, fetching fresh user info on each
 * call rather than caching it. With no service or no user, each getter returns a default: false,
 * 0, "" or, for getAuthLevel, "" only when the user is absent. The auth checks compare the auth
 * level with fixed codes.
 */
package com.alibaba.gov.me.utils;

import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * 用户信息工具类
 */

public class UserUtils {

    public static boolean isLegalPerson() {
        boolean isLegalPerson = false;
        UserInfo userInfo = UserUtils.getUserInfo();
        if (userInfo != null) {
            // User type 2 is the only value treated as a legal person.
            isLegalPerson = (userInfo.getUserType() == 2);
        }
        return isLegalPerson;
    }

    public static int getUserType() {
        int userType = 0;
        UserInfo userInfo = UserUtils.getUserInfo();
        if (userInfo != null) {
            userType = userInfo.getUserType();
        }
        return userType;
    }

    public static String getAuthLevel() {
        String authLevel = "";
        UserInfo userInfo = UserUtils.getUserInfo();
        if (userInfo != null) {
            // Unlike getPsid and getUserToken, a null auth level is passed through unchanged; the
            // equals checks below still treat it as neither level.
            authLevel = userInfo.getAuthLevel();
        }
        return authLevel;
    }

    public static String getPsid() {
        String psid = "";
        UserInfo userInfo = UserUtils.getUserInfo();
        if (userInfo != null) {
            psid = userInfo.getPsid();
        }
        return psid == null ? "" : psid;
    }

    public static boolean isSeniorAuth() {
        // Auth level "1" counts as senior, "2" as primary; any other value, null included, is
        // neither.
        return "1".equals(getAuthLevel());
    }

    public static boolean isPrimaryAuth() {
        return "2".equals(getAuthLevel());
    }

    public static UserInfo getUserInfo() {
        UserInfo userInfo = null;
        IUserManagerService userManager = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        if (userManager != null) {
            userInfo = userManager.getUserInfo();
        }
        return userInfo;
    }

    public static String getUserToken() {
        String token = "";
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            token = userInfo.getToken();
        }
        // A null token becomes "", so callers building URLs get "?token=" rather than
        // "?token=null".
        return token == null ? "" : token;
    }
}
