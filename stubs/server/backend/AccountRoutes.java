// Part of the backend stand-in: who a Retrofit request signs in as, and the account calls of PelnoRaApi.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(BackendServer s) {
        // Third-party accounts bound to the signed-in user.
        s.route("GET", "user/list3rd", c -> {
            JSONObject u = user(s, c);
            if (u == null) return refusal(s, c);
            JSONObject data = new JSONObject();
            data.put("bindings", rows(s.store.table("bindings3rd"), "uid", u.getString("uid")));
            return Envelope.ok(data);
        });
        s.route("POST", "user/unbind3rd", c -> {
            JSONObject u = user(s, c);
            if (u == null) return refusal(s, c);
            JSONArray table = s.store.table("bindings3rd");
            boolean removed = table.removeIf(o -> ((JSONObject) o).getString("uid").equals(u.getString("uid"))
                    && ((JSONObject) o).getString("bind_id").equals(c.param("bind_id")));
            return removed ? Envelope.ok(null) : Envelope.error(6006, "绑定不存在");
        });
    }

    /** The user whose current token the request carries (headers uid and token), or null. */
    static JSONObject user(BackendServer s, Call c) {
        JSONObject u = row(s.store.table("accounts"), "uid", c.header("uid"));
        return u != null && u.getString("token").equals(c.header("token")) ? u : null;
    }

    /**
     * The answer to a request that signs in as nobody: 6015 with the current token when the uid's
     * token has been replaced by a later sign-in elsewhere, else 6001 (sign in first).
     */
    static String refusal(BackendServer s, Call c) {
        JSONObject u = row(s.store.table("accounts"), "uid", c.header("uid"));
        String token = c.header("token");
        if (u == null || token == null || token.isEmpty()) return Envelope.error(6001, "请先登录");
        JSONObject o = JSONObject.parseObject(Envelope.error(6015, "您的账号已在其他设备登录"));
        o.put("token", u.getString("token"));
        return o.toJSONString();
    }

    /** The first row whose field holds the value, or null. */
    static JSONObject row(JSONArray table, String field, Object value) {
        for (Object o : rows(table, field, value)) return (JSONObject) o;
        return null;
    }

    /** The rows whose field holds the value. */
    static JSONArray rows(JSONArray table, String field, Object value) {
        JSONArray out = new JSONArray();
        for (Object o : table) {
            if (value != null && value.toString().equals(((JSONObject) o).getString(field))) out.add(o);
        }
        return out;
    }
}
