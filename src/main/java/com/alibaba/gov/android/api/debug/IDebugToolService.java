package com.alibaba.gov.android.api.debug;

import com.alibaba.fastjson.JSONObject;

public interface IDebugToolService {
    void init(String address);

    void sendToDebugTool(int type, JSONObject param);
}
