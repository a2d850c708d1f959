/*
 * Looks up the account service on the service bus and returns the current user's token. It returns
 * an empty string when the service is absent or the token is empty, so callers get "" rather than
 * null in those cases.
 */
package com.alibaba.gov.android.messagecenter.tools;

import android.text.TextUtils;

import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class UserHelper {
    public static String getToken() {
        String token = "";
        IUserManagerService userManagerService =
                (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        if (userManagerService != null && !TextUtils.isEmpty(userManagerService.getUserInfo().getToken())) {
            token = userManagerService.getUserInfo().getToken();
        }
        return token;
    }
}
