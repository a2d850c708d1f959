// Stand-in for the mini-program kernel (closed, not served): an action's answer: its JSON, or {error, errorMessage}.
package com.alibaba.ariver.engine.api.bridge.extension;

import com.alibaba.fastjson.JSONObject;

public class BridgeResponse {
    public static final BridgeResponse SUCCESS = new BridgeResponse(null);
    public static final Error UNKNOWN_ERROR = new Error(1, "unknown error");
    public static final Error INVALID_PARAM = new Error(2, "invalid parameter");
    public static final Error FORBIDDEN_ERROR = new Error(4, "forbidden");

    private final JSONObject mData;

    public BridgeResponse(JSONObject data) {
        mData = data;
    }

    public JSONObject get() {
        JSONObject json = new JSONObject();
        if (mData != null) {
            json.putAll(mData);
        } else {
            json.put("success", true);
        }
        return json;
    }

    public static class Error extends BridgeResponse {
        public Error(int error, String errorMessage) {
            super(error(error, errorMessage));
        }

        private static JSONObject error(int error, String errorMessage) {
            JSONObject json = new JSONObject();
            json.put("error", error);
            json.put("errorMessage", errorMessage);
            return json;
        }
    }
}
