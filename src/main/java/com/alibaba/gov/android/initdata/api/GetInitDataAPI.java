/*
 * Describes the POST request that fetches initial app data for a named template, sending appId,
 * templateName, env, status and a fixed app version as a JSON body. The endpoint URL is built once
 * from the baseUrl of the EPInitDataService config entry. request() assembles the body from the
 * instance fields each time it is called.
 */
package com.alibaba.gov.android.initdata.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.utils.GLog;

import java.util.HashMap;

public class GetInitDataAPI extends ZWBaseApi {
    private static final String TAG = "gov.GetInitDataAPI" ;
    public static final String API;

    static {
        // The static block runs once, when the class is first initialized, so later config changes
        // don't alter API; an exception here makes the class fail to initialize.
        API = JSON.parseObject(AppConfig.getString("EPInitDataService")).getString("baseUrl") + "/wireless/endpoint/portal/app/initData/getInitData";
    }

    /**
     * This field initializer runs before the constructor body, which then replaces the value.
     */
    public String appId = AppConfig.getString("appId","global_config");

    /**
     * env is sent as the string "0"; status defaults to "0" unless given to the constructor.
     */
    public String env = "0";

    public String status = "0";

    //模板名称
    public String templateName;

    /**
     * templateName and a non-null status are taken from the arguments. appId is overwritten here.
     */
    public GetInitDataAPI(String templateName, Integer status){
        this.templateName = templateName;
        if (status != null) {
            // For example, an Integer status of 2 is sent as the string "2".
            this.status = String.valueOf(status);
        }
        appId = "YOUR_APP_ID";
    }


    @Override
    public ZWRequest request() {
        JSONObject body = new JSONObject();
        // No entries are ever put in this header map, so no extra headers are added here.
        HashMap<String, String> header = new HashMap<>();
        try {
            body.put("appId", appId);
            body.put("templateName", templateName);
            body.put("env",env);
            body.put("status",status);
            body.put("appVersion","1.0.0");
        } catch (Exception e) {
            GLog.e(e.getLocalizedMessage());
            e.printStackTrace();
        }

        ZWRequest request = new ZWRequest.Builder(API)
                .post()
                .requestBody(new ZWJSONObjectRequestBody(body.toJSONString()))
                .header(header)
                .build();
        return request;
    }
}
