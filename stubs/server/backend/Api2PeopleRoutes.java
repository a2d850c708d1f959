// Part of the backend stand-in: api2 guardian calls (who watches the signed-in account).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class Api2PeopleRoutes {
    private Api2PeopleRoutes() {
    }

    static void register(BackendServer s) {
        // The account's guardians, each with its public profile and the state of both requests.
        s.route("GET", "user/observers", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return Envelope.error(6001, "请先登录");
            JSONArray list = new JSONArray();
            for (Object o : s.store.table("guardians")) {
                JSONObject g = (JSONObject) o;
                if (!g.getString("target_uid").equals(a.getString("uid"))) continue;
                JSONObject observer = Api2AccountRoutes.find(s.store.table("accounts"), "uid", g.getString("observer_uid"));
                JSONObject user = new JSONObject();
                user.put("user_id", observer.getString("uid"));
                user.put("user_name", observer.getString("user_name"));
                user.put("user_phone", observer.getString("user_phone"));
                JSONObject relation = new JSONObject();
                relation.put("observer_status", g.getIntValue("observer_status"));
                relation.put("target_status", g.getIntValue("target_status"));
                JSONObject item = new JSONObject();
                item.put("user_info", user);
                item.put("relation", relation);
                list.add(item);
            }
            return Envelope.ok(list);
        });
    }
}
