package com.alibaba.gov.android.api.jupiter.plugin;

import com.alibaba.fastjson.JSONObject;

public interface IJSCallback {
    void onSuccess();

    void onSuccess(JSONObject data);

    void onFailure(String error);

    void onFailure(int errorCode, String error);

    void onFailure(int errorCode, String error, JSONObject data);
}
