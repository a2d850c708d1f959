package com.alibaba.gov.android.api.login;

public interface IAuthForLevelCallback {
    void onSuccess();

    void onError(String errorCode, String errorMsg);
}
