package com.alibaba.android.tesseract.core.request.mgop;

import com.alibaba.fastjson.JSONObject;

/**
 * The gateway's answer for a page, in the SDK's envelope; its data is the page's protocol.
 */
public class MgopRequestResult {
    private boolean success;
    private JSONObject data;
    private String errorCode;
    private String errorMsg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
