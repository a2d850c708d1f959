package com.alibaba.gov.android.api.log;

public interface IZWLogListener {
    void onLogListener(int priority, String tag, String message);
}
