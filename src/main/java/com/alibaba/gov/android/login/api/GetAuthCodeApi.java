/*
 * Builds a POST request to the app API for an auth code. The current token is sent twice: as the
 * "token" field of the JSON body and in the guc-gsid header. The user manager is looked up on each
 * call, and the host comes from the "baseHost" config entry.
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

public class GetAuthCodeApi extends ZWBaseApi<String> {

    @Override
    public ZWRequest request() {
        IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());

        // Without a registered user manager there is no token to send, so null is returned instead
        // of a request.
        if (userManagerService == null) {
            return null;
        }

        String host = AppConfig.getString("baseHost");
        String url = host + "/app_api/user/getAuthCode";
        JSONObject params = new JSONObject();
        params.put("token", userManagerService.getUserInfo().getToken());
        Map<String, String> header = new HashMap<>();
        header.put("guc-gsid", userManagerService.getUserInfo().getToken());
        return new ZWRequest.Builder(url).header(header).requestBody(new ZWJSONObjectRequestBody(params.toJSONString())).post().build();
    }
}
