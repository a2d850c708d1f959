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
        // Binds a third-party account to the signed-in user; its nickname comes from the profile JSON
        // the app fetched from that provider ("other"), else from the account id.
        s.route("POST", "user/bind3rd", c -> {
            JSONObject u = user(s, c);
            if (u == null) return refusal(s, c);
            String other = c.param("other");
            String openid = c.param("openid");
            String nickname = other == null || !other.startsWith("{") ? null : JSONObject.parseObject(other).getString("nickname");
            if (nickname == null) nickname = "第三方账号" + openid.substring(Math.max(0, openid.length() - 4));
            boolean bound = Api2AccountRoutes.bind(s, u, openid, Integer.parseInt(c.param("source")), nickname);
            return bound ? Envelope.ok(null) : Envelope.error(6007, "该账号已绑定其他用户");
        });
        // The gesture password (as the app encrypts it) and the fingerprint switch of the signed-in user.
        s.route("POST", "user/gesture/update", c -> {
            JSONObject u = user(s, c);
            if (u == null) return refusal(s, c);
            u.put("ges_pwd", c.param("gesture_pwd"));
            return Envelope.ok(null);
        });
        s.route("POST", "user/fingerprint/update", c -> {
            JSONObject u = user(s, c);
            if (u == null) return refusal(s, c);
            u.put("fingerprint_pwd", Integer.parseInt(c.param("fingerprint_pwd")));
            return Envelope.ok(null);
        });
        // A forgotten gesture: the code sent to the user's own phone clears it.
        s.route("POST", "user/gesture/reset", c -> {
            JSONObject u = user(s, c);
            if (u == null) return refusal(s, c);
            String phone = c.param("phone_number");
            if (!phone.equals(u.getString("user_phone"))) return Envelope.error(6012, "请输入本账号绑定的手机号");
            if (!Api2AccountRoutes.codeMatches(s, phone, c.param("code"))) return Envelope.error(6005, "验证码错误");
            u.put("ges_pwd", "");
            return Envelope.ok(null);
        });
        // The newest published release (its download URL), for the update prompt.
        s.route("GET", "common/package", c -> {
            JSONObject latest = StartRoutes.latestRelease(s);
            return latest == null ? Envelope.error(6013, "暂无新版本") : Envelope.ok(latest);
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
