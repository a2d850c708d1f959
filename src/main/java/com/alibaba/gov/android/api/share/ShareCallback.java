package com.alibaba.gov.android.api.share;

public interface ShareCallback {
    void onStart();

    void onSuccess();

    void onError(String errMsg);

    void onCancel();
}
