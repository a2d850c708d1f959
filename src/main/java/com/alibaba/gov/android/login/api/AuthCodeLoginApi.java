/*
 * Builds a POST request that logs in on the portal with an auth code. The code goes in a JSON body
 * and the current user's token goes in the guc-gsid header. The user manager service is looked up
 * from the service registry on every call to request(), and the host comes from the "baseHost"
 * config entry.
 */
package com.alibaba.gov.android.login.api;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.util.HashMap;
import java.util.Map;

public class AuthCodeLoginApi extends ZWBaseApi<String> {

    /**
     * Auth code given at construction; it is sent as the "authCode" field of the JSON body.
     */
    private String authCode;

    public AuthCodeLoginApi(String authCode) {
        this.authCode = authCode;
    }

    @Override
    public ZWRequest request() {
        IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());

        // The header token comes from the user manager, so when none is registered no request is
        // built and null is returned.
        if (userManagerService == null) {
            return null;
        }

        String host = AppConfig.getString("baseHost");
        String url = host + "/portal/person/authCodeLogin";
        JSONObject params = new JSONObject();
        params.put("authCode", authCode);
        Map<String, String> header = new HashMap<>();
        header.put("guc-gsid", userManagerService.getUserInfo().getToken());
        return new ZWRequest.Builder(url).header(header).requestBody(new ZWJSONObjectRequestBody(params.toJSONString())).post().build();
    }
}
