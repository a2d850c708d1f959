package com.alibaba.gov.android.api.login;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public interface IThirdPartVerifyService {
    void verify(Context context, JSONObject jsonParam, IThirdPartVerifyCallback callback);

    void verify(Context context, String idCard, String userName, IVerifyAPI api, IThirdPartVerifyCallback callback);
}
