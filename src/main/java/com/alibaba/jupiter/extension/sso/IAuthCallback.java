package com.alibaba.jupiter.extension.sso;

import com.alibaba.fastjson.JSONObject;

/**
 * The answer of the consent screen: the verified account (its "gsid"), or a failure (1001 the
 * verification failed, 1002 the user refused).
 */
public interface IAuthCallback {
    void onSuccess(JSONObject result);

    void onFail(int errorCode, String errorMsg);
}
