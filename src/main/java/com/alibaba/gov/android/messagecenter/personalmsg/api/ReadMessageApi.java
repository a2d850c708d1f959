/*
 * Builds a POST request that marks the message with the given mid as read. The token travels only
 * in the guc-gsid header, and the mid goes in a JSON body.
 */
package com.alibaba.gov.android.messagecenter.personalmsg.api;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.messagecenter.tools.UserHelper;

import java.util.HashMap;
import java.util.Map;

public class ReadMessageApi extends ZWBaseApi<String> {
    private String mid;

    public ReadMessageApi(String mid){
        this.mid = mid;
    }

    @Override
    public ZWRequest request() {
        String baseUrl = AppConfig.getString("baseHost");
        String url = baseUrl + "/app_api/home/readMessageMid";
        JSONObject json = new JSONObject();
        json.put("mid",mid);

        Map<String, String> headers = new HashMap<>();
        // The header is added even when getToken() returns an empty string, which it does when no
        // token is available.
        headers.put("guc-gsid", UserHelper.getToken());
        return new ZWRequest.Builder(url)
                .header(headers)
                .requestBody(new ZWJSONObjectRequestBody(json.toJSONString()))
                .post()
                .build();
    }
}
