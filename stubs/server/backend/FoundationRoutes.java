// Part of the backend stand-in: the foundation's endpoints (reminder settings, behaviour-stat upload).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class FoundationRoutes {
    private static final String[] SWITCHES = {"lost_child", "violation", "license_expire", "license_clear"};

    private FoundationRoutes() {
    }

    static void register(BackendServer s) {
        // The signed-in user's reminder switches (the uid header names the user); all off until set.
        s.route("GET", "user/settings", c -> Envelope.ok(settingsOf(s, c.header("uid"))));
        s.route("POST", "user/settings", c -> {
            JSONObject row = settingsOf(s, c.header("uid"));
            for (String name : SWITCHES) row.put(name, Integer.parseInt(c.param(name)));
            return Envelope.ok(row);
        });
        // Behaviour stats: the form field "event" holds a JSON array of actions, each kept as a row.
        s.route("POST", "common/log", c -> {
            JSONArray actions = JSON.parseArray(c.param("event"));
            s.store.table("action_log").addAll(actions);
            return Envelope.ok(actions.size());
        });
    }

    private static JSONObject settingsOf(BackendServer s, String uid) {
        JSONArray table = s.store.table("user_settings");
        synchronized (table) {
            for (Object o : table) if (uid != null && uid.equals(((JSONObject) o).getString("uid"))) return (JSONObject) o;
            JSONObject row = new JSONObject(true);
            row.put("uid", uid);
            for (String name : SWITCHES) row.put(name, 0);
            table.add(row);
            return row;
        }
    }
}
