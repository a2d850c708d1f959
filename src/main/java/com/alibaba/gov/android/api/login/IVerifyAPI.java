package com.alibaba.gov.android.api.login;

import com.alibaba.fastjson.JSONObject;

public interface IVerifyAPI {
    void verifyByFace(String bizNo, IVerifyAPICallback callback);

    void verifyByAccount(String userName, String password, IVerifyAPICallback callback);

    interface IVerifyAPICallback {
        void onSuccess(JSONObject data);

        void onFail(String errorCode, String errorMsg, JSONObject errorData);
    }
}
