package com.alibaba.jupiter.extension.authlevel;

public class VerifyResult {
    public static final int ERROR_CODE_NOT_LOGIN = 1;
    public static final int ERROR_CODE_VERIFY_FAIL = 2;
    public static final VerifyResult SUCCESS = new VerifyResult(true, 0, "");

    public final boolean success;
    public final int errorCode;
    public final String errorMsg;

    public VerifyResult(boolean success, int errorCode, String errorMsg) {
        this.success = success;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
