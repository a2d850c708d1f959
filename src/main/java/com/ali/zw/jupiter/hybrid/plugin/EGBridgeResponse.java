/*
 * Builds the uniform JSON reply sent back through the JS bridge: a success flag, an error code, an
 * error message and a data payload. Callers create a Success or a Failure and call get(), which
 * turns those fields into a new JSONObject and also copies the payload under a "result" key.
 * Failure rejects the success code 0, so a failure reply never carries it.
 */
package com.ali.zw.jupiter.hybrid.plugin;

import com.alibaba.fastjson.JSONObject;

/**
 * 返回结构统一使用response格式
 * {
 *      "success":true,
 *      "errorCode":0,
 *      "errorMessage":"this is error message",
 *      "data":{}
 * }
 */
public class EGBridgeResponse {
    static final int CODE_FAILURE = 1;
    /**
     * -1 marks a cancel by the user and is used by Failure.USER_CANCEL.
     */
    static final int CODE_CANCEL = -1;
    static final int CODE_SUCCESS = 0;
    static final String MSG_SUCCESS = "invoke success.";
    static final String MSG_UNKNOWN_ERROR = "unknown error.";
    static final String MSG_USER_CANCEL = "canceled by user.";
    private static final String KEY_SUCCESS = "success";
    private static final String KEY_ERR_CODE = "errorCode";
    private static final String KEY_ERR_MSG = "errorMessage";
    private static final String KEY_DATA = "data";
    boolean success;
    int errorCode;
    String errorMessage;
    JSONObject data;

    /**
     * A new JSONObject is built on each call, so callers can add keys to the result without
     * changing shared instances such as DEFAULT.
     */
    public JSONObject get() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_SUCCESS, success);
        jsonObject.put(KEY_ERR_CODE, errorCode);
        jsonObject.put(KEY_ERR_MSG, errorMessage);
        //data为空时默认返回空字符串，"result" 与 "data" 内容相同
        jsonObject.put(KEY_DATA, null == data ? "" : data);
        jsonObject.put("result", null == data ? "" : data);
        return jsonObject;
    }

    public static class Success extends EGBridgeResponse {
        /**
         * Shared instance with no payload, so its get() yields empty strings for both data and
         * result.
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
        public static EGBridgeResponse USER_CANCEL = new Failure(CODE_CANCEL, MSG_USER_CANCEL);

        public Failure(String errorMessage) {
            this(CODE_FAILURE, errorMessage, null);
        }

        public Failure(int errorCode, String errorMessage) {
            this(errorCode, errorMessage, null);
        }

        public Failure(int errorCode, String errorMessage, JSONObject data) {
            checkErrorCode(errorCode);
            this.success = false;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            this.data = data;
        }

        /**
         * For example, new Failure(0, "x") throws at construction, so callers that may receive 0
         * have to map it to another code first.
         */
        private void checkErrorCode(int errorCode) {
            if (errorCode == CODE_SUCCESS) {
                throw new RuntimeException("invalid errorCode. " + CODE_SUCCESS + " == SUCCESS");
            }
        }
    }
}
