package com.alibaba.gov.android.config.request.rpc.loadconfig;

/**
 * The gateway's answer: success and its data.
 */
public class ConfigResult {
    private boolean success;
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
