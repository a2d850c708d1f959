package com.alibaba.gov.android.api.initdata;

import com.alibaba.fastjson.JSONObject;

public interface EPInitDataResultCallback {
    void result(JSONObject initData);

    void error(String message);
}
