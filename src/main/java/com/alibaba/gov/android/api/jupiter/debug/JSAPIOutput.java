package com.alibaba.gov.android.api.jupiter.debug;

import com.alibaba.fastjson.JSONObject;

/**
 * A JS-API reply (posted on EventBus for the debug tool).
 */
public class JSAPIOutput {
    public String apiName;
    public JSONObject data;
    public int errorCode;
}
