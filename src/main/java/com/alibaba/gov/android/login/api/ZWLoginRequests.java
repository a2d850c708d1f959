package com.alibaba.gov.android.login.api;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.common.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The login centre's requests: a path under baseHost, a JSON body (POST) or none (GET), and the
 * user's token in the guc-gsid header when there is one.
 */
final class ZWLoginRequests {
    private ZWLoginRequests() {
    }

    static ZWRequest post(String path, JSONObject params, String token) {
        return builder(path, token).requestBody(new ZWJSONObjectRequestBody(params.toJSONString())).post().build();
    }

    static ZWRequest get(String path, String token) {
        return builder(path, token).get().build();
    }

    private static ZWRequest.Builder builder(String path, String token) {
        Map<String, String> header = new HashMap<>();
        if (token != null) {
            header.put("guc-gsid", token);
        }
        return new ZWRequest.Builder(AppConfig.getString("baseHost") + path).header(header);
    }
}
