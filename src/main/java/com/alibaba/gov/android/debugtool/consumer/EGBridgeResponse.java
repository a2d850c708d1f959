/*
 * Builds the JSON replies exchanged between H5 pages and native code. The Success and Failure
 * subclasses fill the shared package-visible fields, and get() turns any instance into a
 * JSONObject with fixed keys. Success always uses code 0 while Failure refuses code 0, so the
 * success flag and the error code stay consistent.
 */
package com.alibaba.gov.android.debugtool.consumer;

import com.alibaba.fastjson.JSONObject;

/**
 * H5与Native交互的返回数据api
 */
public class EGBridgeResponse {
    private static final String KEY_DATA = "data";
    private static final String KEY_SUCCESS = "success";
    private static final String KEY_ERR_CODE = "errorCode";
    private static final String KEY_ERR_MSG = "errorMessage";

    static final int CODE_CANCEL = -1;
    static final int CODE_SUCCESS = 0;
    static final int CODE_FAILURE = 1;
    static final String MSG_USER_CANCEL = "canceled by user.";
    static final String MSG_SUCCESS = "invoke success.";
    static final String MSG_UNKNOWN_ERROR = "unknown error.";

    boolean success;
    int errorCode;
    String errorMessage;
    JSONObject data;

    public static class Success extends EGBridgeResponse {
        /**
         * Shared instance with no payload, so its get() output carries empty strings under both
         * "data" and "result".
         */
        public static EGBridgeResponse DEFAULT = new Success(null);

        public Success(JSONObject data) {
            this.success = true;
            this.errorCode = CODE_SUCCESS;
            this.errorMessage = MSG_SUCCESS;
            this.data = data;
        }
    }

    public static class Failure extends EGBridgeResponse {
        public static EGBridgeResponse DEFAULT = new Failure(MSG_UNKNOWN_ERROR);
        /**
         * Uses code -1 so a user cancel can be told apart from the generic failure code 1.
         */
        public static EGBridgeResponse USER_CANCEL = new Failure(CODE_CANCEL, MSG_USER_CANCEL);

        public Failure(String errorMessage) {
            this(CODE_FAILURE, errorMessage, null);
        }

        public Failure(int errorCode, String errorMessage) {
            this(errorCode, errorMessage, null);
        }

        public Failure(int errorCode, String errorMessage, JSONObject data) {
            // Runs before any field is set, so an instance with code 0 is never built; e.g. new
            // Failure(0, "x") throws a RuntimeException.
            checkErrorCode(errorCode);
            this.success = false;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            this.data = data;
        }

        private void checkErrorCode(int errorCode) {
            if (errorCode == CODE_SUCCESS) {
                throw new RuntimeException("invalid errorCode. 0 == SUCCESS");
            }
        }
    }

    public JSONObject get() {
        JSONObject result = new JSONObject();
        result.put(KEY_SUCCESS, this.success);
        result.put(KEY_ERR_CODE, this.errorCode);
        result.put(KEY_ERR_MSG, this.errorMessage);
        // A missing payload is written as an empty string rather than null. The same payload is
        // written again under "result" on the next line, so a reader of either key sees it.
        result.put(KEY_DATA, this.data != null ? this.data : "");
        result.put("result", this.data != null ? this.data : "");
        return result;
    }
}
