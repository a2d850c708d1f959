// Part of the backend stand-in: the envelope the app parses, {"error": int, "message": str, "data": ...}.
package backend;

import com.alibaba.fastjson.JSONObject;

public final class Envelope {
    private Envelope() {
    }

    public static String ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("error", 0);
        o.put("message", "ok");
        o.put("data", data);
        return o.toJSONString();
    }

    public static String error(int code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("error", code);
        o.put("message", message);
        return o.toJSONString();
    }

    /** An error that carries data too (what the app needs to go on, such as an xtoken). */
    public static String errorWithData(int code, String message, Object data) {
        JSONObject o = JSONObject.parseObject(error(code, message));
        o.put("data", data);
        return o.toJSONString();
    }
}
