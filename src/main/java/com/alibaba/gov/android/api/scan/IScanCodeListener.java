package com.alibaba.gov.android.api.scan;

public interface IScanCodeListener {
    void onResult(String result);
}
