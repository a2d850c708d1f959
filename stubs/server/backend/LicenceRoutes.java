// Part of the backend stand-in: driving-licence points through PelnoRaApi (a query by qid, then its result by sid).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.UUID;

final class LicenceRoutes {
    private LicenceRoutes() {
    }

    static void register(BackendServer s) {
        // A licence the user queried before (qid) starts a points query at the traffic police; its sid is answered.
        s.route("GET", "user/driver/license", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject licence = AccountRoutes.row(s.store.table("licences"), "qid", c.param("qid"));
            if (licence == null || !licence.getString("uid").equals(u.getString("uid"))) return Envelope.error(6050, "驾驶证不存在");
            JSONObject query = new JSONObject();
            query.put("sid", UUID.randomUUID().toString());
            query.put("qid", licence.getString("qid"));
            query.put("polls", 0);
            s.store.table("licence_queries").add(query);
            return Envelope.ok(Collections.singletonMap("sid", query.getString("sid")));
        });
        // The query is still running when first asked (60401); from then on its result is the licence and its points.
        s.route("GET", "driver/info/result", c -> {
            JSONObject query = AccountRoutes.row(s.store.table("licence_queries"), "sid", c.param("sid"));
            if (query == null) return Envelope.error(6050, "查询不存在");
            int polls = query.getIntValue("polls");
            query.put("polls", polls + 1);
            if (polls == 0) return Envelope.error(60401, "查询中");
            JSONObject licence = AccountRoutes.row(s.store.table("licences"), "qid", query.getString("qid"));
            JSONObject info = new JSONObject();
            for (String k : new String[]{"xm", "dabh", "jszh", "zjcx", "zero_time", "change_time", "status"}) info.put(k, licence.get(k));
            int deducted = 0;
            for (Object p : licence.getJSONArray("points")) deducted += ((JSONObject) p).getIntValue("deduct_score");
            info.put("syjf", 12 - deducted);
            JSONObject data = new JSONObject();
            data.put("info", info);
            data.put("list", licence.getJSONArray("points"));
            return Envelope.ok(data);
        });
    }
}
