package com.alibaba.jupiter.extension.sso;

import com.alibaba.fastjson.JSONObject;

public interface ISSOConfigCallback {
    void onSuccess(JSONObject jsonObject);

    void onFailure(Throwable e);
}
