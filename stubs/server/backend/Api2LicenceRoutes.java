// Part of the backend stand-in: api2 driving-licence calls (the bound licence, its points, the query history).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

final class Api2LicenceRoutes {
    private Api2LicenceRoutes() {
    }

    static void register(BackendServer s) {
        // The licence bound to the signed-in account starts a query; its result is read by sid.
        s.route("GET", "user/driver/info", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return Envelope.error(6001, "请先登录");
            if (licence(s, a.getString("jszh")) == null) return Envelope.error(6050, "未绑定驾驶证");
            JSONObject query = new JSONObject();
            query.put("sid", UUID.randomUUID().toString());
            query.put("jszh", a.getString("jszh"));
            s.store.table("licence_queries").add(query);
            return Envelope.ok(query);
        });
        s.route("GET", "user/driver/info/result", c -> {
            JSONObject query = Api2AccountRoutes.find(s.store.table("licence_queries"), "sid", c.param("sid"));
            if (query == null) return Envelope.error(6051, "查询不存在");
            JSONObject l = licence(s, query.getString("jszh"));
            JSONObject info = new JSONObject(l);
            info.remove("points");
            JSONObject detail = new JSONObject();
            detail.put("info", info);
            detail.put("list", l.getJSONArray("points"));
            return Envelope.ok(detail);
        });
        // The licences this user has looked up, newest score first as the store holds them.
        s.route("GET", "user/driver/licenses", c -> {
            JSONArray lics = new JSONArray();
            for (Object o : s.store.table("licence_history")) {
                JSONObject h = (JSONObject) o;
                if (!h.getString("uid").equals(c.param("uid"))) continue;
                JSONObject l = licence(s, h.getString("jszh"));
                JSONObject item = new JSONObject();
                item.put("qid", h.getString("qid"));
                item.put("name", l.getString("xm"));
                item.put("left_score", l.getString("syjf"));
                item.put("update_time", h.getString("update_time"));
                lics.add(item);
            }
            JSONObject data = new JSONObject();
            data.put("lics", lics);
            return Envelope.ok(data);
        });
    }

    static JSONObject licence(BackendServer s, String jszh) {
        return Api2AccountRoutes.find(s.store.table("driver_licences"), "jszh", jszh);
    }
}
