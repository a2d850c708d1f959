package com.alibaba.gov.android.upgrade.bean;

/**
 * The gateway's answer to the upgrade check: success and the offered upgrade.
 */
public class CheckUpgradeResult {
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
