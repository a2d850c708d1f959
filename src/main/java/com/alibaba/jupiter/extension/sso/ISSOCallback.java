package com.alibaba.jupiter.extension.sso;

public interface ISSOCallback {
    void onSuccess(String url);

    void onFail(int errorCode, String errorMessage);
}
