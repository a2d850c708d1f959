/*
 * Builds a GET request for the signed-in account's info. The only credential is the current token
 * in the guc-gsid header.
 */
package com.alibaba.gov.android.login.api;

import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.util.HashMap;
import java.util.Map;

public class GetUserInfoApi extends ZWBaseApi<String> {

    @Override
    public ZWRequest request() {
        IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());

        // No user manager means no token for the header, so null is returned and no request is
        // built.
        if (userManagerService == null) {
            return null;
        }

        String host = AppConfig.getString("baseHost");
        String url = host + "/uc/account/info";
        Map<String, String> header = new HashMap<>();
        header.put("guc-gsid", userManagerService.getUserInfo().getToken());
        // Unlike the login POST requests, no body is attached; the token header alone carries the
        // request.
        return new ZWRequest.Builder(url).header(header).get().build();
    }
}
