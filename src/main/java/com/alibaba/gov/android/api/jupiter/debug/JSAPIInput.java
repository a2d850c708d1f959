package com.alibaba.gov.android.api.jupiter.debug;

import com.alibaba.fastjson.JSONObject;

/**
 * A JS-API call as the page sent it (posted on EventBus for the debug tool).
 */
public class JSAPIInput {
    public String apiName;
    public JSONObject data;
}
