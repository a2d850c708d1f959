package com.alibaba.jupiter.plugin.impl.biz;

/**
 * The answer of a picture upload: whether it was kept, and its URL.
 */
public class SendHeadInfo {
    private boolean success;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
