/*
 * Builds a POST request that maps the push device id and the app's own device id to the account of
 * the given login token. The constructor stores the three values, and request() later turns them
 * into gateway headers plus a JSON body. The request goes to the "baseHost" value from AppConfig
 * with a fixed path appended.
 */
package com.alibaba.gov.android.push.api;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.common.config.AppConfig;

import java.util.HashMap;

public class ZWUpdateUserDeviceApi extends ZWBaseApi<String> {

    private String token;
    private String aliDeviceId;
    private String phoneDeviceId;

    public ZWUpdateUserDeviceApi(String token, String aliDeviceId, String phoneDeviceId) {
        this.token = token;
        this.aliDeviceId = aliDeviceId;
        this.phoneDeviceId = phoneDeviceId;
    }

    @Override
    public ZWRequest request() {
        String loginUrl = AppConfig.getString("baseHost") + "/app_api/user/setBothUserDeviceidMaping";
        HashMap<String, String> headers = new HashMap();
        headers.put("guc-endpoint", "C");
        headers.put("guc-accountType", "person");
        headers.put("guc-platform", "app");
        headers.put("guc-accountSource", "inner");
        // A null token becomes an empty gsid header so the header map never holds null, while the
        // JSON body below still carries the raw token.
        headers.put("guc-gsid", token == null ? "" : token);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("aliDeviceId", aliDeviceId);
        jsonObject.put("phoneDeviceId", phoneDeviceId);
        jsonObject.put("token", token);
        // "model" is sent as the fixed integer 2 on every call, whatever the ids are.
        jsonObject.put("model", 2);

        return new ZWRequest.Builder(loginUrl)
                .header(headers).requestBody(new ZWJSONObjectRequestBody(jsonObject.toJSONString()))
                .post().build();
    }

}
