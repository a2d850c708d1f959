/*
 * Reads the current user's token, auth level and user type from the IUserManagerService, which
 * each method looks up by class name on the ServiceManager. Login is reported as having a
 * non-empty token. Each method does its own lookup. When the service is not registered, the string
 * methods fall back to an empty string and isLogin to false, so getToken, getAuthLevel and
 * getUserType never return null.
 */
package com.alibaba.jupiter.extension.tool;

import android.text.TextUtils;

import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class UserTools {

    public static String getToken() {
        String token = "";
        String className = IUserManagerService.class.getName();
        IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance()
                .getService(className);
        // getUserInfo is called twice, once to test the token and once to return it; a null or
        // empty token keeps the default empty string.
        if (userManagerService != null && !TextUtils.isEmpty(userManagerService.getUserInfo().getToken())) {
            token = userManagerService.getUserInfo().getToken();
        }
        return token;
    }

    public static String getAuthLevel() {
        String authLevel = "";
        String className = IUserManagerService.class.getName();
        IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance()
                .getService(className);
        if (userManagerService != null && !TextUtils.isEmpty(userManagerService.getUserInfo().getAuthLevel())) {
            authLevel = userManagerService.getUserInfo().getAuthLevel();
        }
        return authLevel;
    }

    public static String getUserType() {
        String userType = "";
        String className = IUserManagerService.class.getName();
        IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance()
                .getService(className);
        if (userManagerService != null) {
            int type = userManagerService.getUserInfo().getUserType();
            // Codes 1 and 4 both map to 'person' and 2 maps to 'legal'; any other code, for
            // example 3, leaves the empty string.
            switch (type) {
                case 1:
                    userType = "person";
                    break;
                case 2:
                    userType = "legal";
                    break;
                case 4:
                    userType = "person";
                    break;
                default:

                    break;
            }
        }
        return userType;
    }

    public static boolean isLogin() {
        String className = IUserManagerService.class.getName();
        IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance().getService(className);
        if (null == userManagerService) {
            return false;
        }
        UserInfo info = userManagerService.getUserInfo();
        if (null == info) {
            return false;
        }
        // Login is judged by the token alone: a missing service, a null UserInfo or an empty token
        // each give false.
        String username = info.getToken();
        return (!TextUtils.isEmpty(username));
    }
}
