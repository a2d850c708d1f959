/*
 * Static helpers that read the current user from the user manager service, plus validators for a
 * person's name and ID number. When the service is not registered, the string lookups return an
 * empty string and getUserInfo returns null.
 */
package com.alibaba.jupiter.plugin.tools;

import android.text.TextUtils;

import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class UserTools {
    public static String getUserId() {
        String userId = "";
        IUserManagerService userManagerService =
                (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName
                        ());
        if (userManagerService != null && userManagerService.getUserInfo() != null) {
            userId = userManagerService.getUserInfo().getUserId();
        }
        return userId;
    }

    public static String getToken() {
        String token = "";
        IUserManagerService userManagerService =
                (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName
                        ());
        if (userManagerService != null) {
            // The token is returned only when non-empty; otherwise the empty default is kept.
            if (!TextUtils.isEmpty(userManagerService.getUserInfo().getToken())) {
                token = userManagerService.getUserInfo().getToken();
            }
        }
        return token;
    }

    public static String getUserType() {
        String userType = "";
        IUserManagerService userManagerService =
                (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName
                        ());
        if (userManagerService != null) {
            int type = userManagerService.getUserInfo().getUserType();
            // Maps the numeric type to a label: 1 and 4 give "person", 2 gives "legal", and any
            // other value gives the empty string.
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
                    userType = "";
                    break;
            }
        }
        return userType;
    }

    public static UserInfo getUserInfo() {
        IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        if (userManagerService != null && userManagerService.getUserInfo() != null) {
            return userManagerService.getUserInfo();
        }
        return null;
    }

    /**
     * 验证姓名
     */
    public static boolean validateIDName(String username) {
        // Both dot characters are stripped before the length check, so two ideographs joined by a
        // middle dot count as length 2 and pass.
        username = username.replace("\u2022", "");
        username = username.replace("\u00b7", ""); //简体中文使用的间隔号
        int length = username.length();
        if (length < 2 || length > 15) {
            return false;
        } else {
            String regex = "^[\\u4e00-\\u9fa5\\u00b7\\u2022]+$";
            return username.matches(regex);
        }
    }


    /**
     * 验证身份证
     */
    public static boolean validateIDNumber(String IDNumber) {
        // Thin wrapper over IdCardUtil.isValidatedAllIdCard.
        return IdCardUtil.isValidatedAllIdCard(IDNumber);
    }


}
