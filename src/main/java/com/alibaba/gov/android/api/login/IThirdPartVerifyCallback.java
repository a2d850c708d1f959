package com.alibaba.gov.android.api.login;

import com.alibaba.fastjson.JSONObject;

public interface IThirdPartVerifyCallback {
    void onSuccess(JSONObject data);

    void onError(String errorCode, String errorMsg);
}
