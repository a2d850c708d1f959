/*
 * Builds a POST request for one page of the user's message list. The base host comes from app
 * config. The current token is added twice, as a token query parameter and as a guc-gsid header,
 * and the paging values go into a JSON body.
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

public class PersonalMessageApi extends ZWBaseApi<String> {

    private int pageId;
    private int pageSize;

    public PersonalMessageApi(int pageId,int pageSize){
        this.pageId = pageId;
        this.pageSize = pageSize;
    }

    @Override
    public ZWRequest request() {
        String baseUrl = AppConfig.getString("baseHost");
        // getToken() returns an empty string when no token is available, so the URL then simply
        // ends in "?token=".
        String url = baseUrl + "/app_api/home/messageList" + "?token=" + UserHelper.getToken();
        JSONObject json = new JSONObject();
        // Paging values are sent as JSON strings: pageId 2 becomes "2", not the number 2.
        json.put("pageId",String.valueOf(pageId));
        json.put("pageSize",String.valueOf(pageSize));

        Map<String, String> headers = new HashMap<>();
        headers.put("guc-gsid", UserHelper.getToken());
        return new ZWRequest.Builder(url)
                .header(headers)
                .requestBody(new ZWJSONObjectRequestBody(json.toJSONString()))
                .post()
                .build();
    }
}
