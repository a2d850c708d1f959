/*
 * Answers a JS bridge call with the logged-in user's numeric user type. It looks up the user
 * manager service and fails with code 5 when that service is absent. It fails with code 1 when
 * there is no user info or the token is empty. Otherwise it returns a JSON object holding
 * userType.
 */
package com.alibaba.jupiter.plugin.impl.user;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class GetUserTypePlugin extends EGApiPlugin {

    @Override
    public void execute(JSONObject param, IJSCallback callback) {
        JSONObject jsonObject = new JSONObject();
        IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        if (userManagerService == null) {
            callback.onFailure(5, "用户服务未找到");
            return;
        }

        // An empty token counts as not logged in, even when user info exists.
        if (userManagerService.getUserInfo() == null || TextUtils.isEmpty(userManagerService.getUserInfo().getToken())) {
            callback.onFailure(1, "用户未登录");
        } else {
            UserInfo userInfo = userManagerService.getUserInfo();
            jsonObject.put("userType", userInfo.getUserType());
            callback.onSuccess(jsonObject);
        }
    }
}
