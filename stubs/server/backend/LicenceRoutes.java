// Part of the backend stand-in: driving licences and their points (the licences a user looked up, a points query by sid).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

final class LicenceRoutes {
    private LicenceRoutes() {
    }

    static void register(BackendServer s) {
        // A licence the user looked up before (qid) starts a points query at the traffic police; its sid is answered.
        BackendServer.Handler byQid = c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject h = history(s, u, c.param("qid"));
            if (h == null) return Envelope.error(6050, "驾驶证不存在");
            return Envelope.ok(Collections.singletonMap("sid", query(s, h.getString("jszh"))));
        };
        s.route("GET", "user/driver/license", byQid);
        s.route("POST", "user/driver/license", byQid);
        // A new lookup by licence number and file number: kept in the user's list, and its points queried.
        s.route("POST", "driver/info", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject l = licence(s, c.param("jszh"));
            if (l == null || !l.getString("dabh").equals(c.param("dabh"))) return Envelope.error(6052, "驾驶证号与档案编号不符");
            JSONObject h = null;
            for (Object o : AccountRoutes.rows(s.store.table("licence_history"), "uid", u.getString("uid"))) {
                if (((JSONObject) o).getString("jszh").equals(l.getString("jszh"))) h = (JSONObject) o;
            }
            if (h == null) {
                h = new JSONObject();
                h.put("uid", u.getString("uid"));
                h.put("qid", UUID.randomUUID().toString());
                h.put("jszh", l.getString("jszh"));
                s.store.table("licence_history").add(h);
            }
            h.put("update_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            return Envelope.ok(Collections.singletonMap("sid", query(s, l.getString("jszh"))));
        });
        // The query is still running when first asked (60401); from then on its result is the licence and its points.
        s.route("GET", "driver/info/result", c -> {
            JSONObject query = AccountRoutes.row(s.store.table("licence_queries"), "sid", c.param("sid"));
            if (query == null) return Envelope.error(6051, "查询不存在");
            int polls = query.getIntValue("polls");
            query.put("polls", polls + 1);
            if (polls == 0) return Envelope.error(60401, "查询中");
            return Envelope.ok(detail(licence(s, query.getString("jszh")), "hphm"));
        });
        // The licences this user has looked up, each with its points left.
        s.route("GET", "user/driver/licenses", c -> {
            JSONArray lics = new JSONArray();
            for (Object o : AccountRoutes.rows(s.store.table("licence_history"), "uid", c.param("uid"))) {
                JSONObject h = (JSONObject) o;
                JSONObject info = info(licence(s, h.getString("jszh")));
                JSONObject item = new JSONObject();
                item.put("qid", h.getString("qid"));
                item.put("name", info.getString("xm"));
                item.put("left_score", info.getString("syjf"));
                item.put("update_time", h.getString("update_time"));
                lics.add(item);
            }
            return Envelope.ok(Collections.singletonMap("lics", lics));
        });
        s.route("GET", "user/driver/license/delete", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject h = history(s, u, c.param("qid"));
            if (h == null) return Envelope.error(6050, "驾驶证不存在");
            s.store.table("licence_history").remove(h);
            return Envelope.ok(null);
        });
    }

    static JSONObject licence(BackendServer s, String jszh) {
        return AccountRoutes.row(s.store.table("driver_licences"), "jszh", jszh);
    }

    /** A licence's fields with its points left: 12 less the points its records deduct. */
    static JSONObject info(JSONObject licence) {
        JSONObject info = (JSONObject) licence.clone();
        info.remove("points");
        int deducted = 0;
        for (Object p : licence.getJSONArray("points")) deducted += ((JSONObject) p).getIntValue("deduct_score");
        info.put("syjf", 12 - deducted);
        return info;
    }

    /** The licence and its point records, the record's plate under the name the caller reads. */
    static JSONObject detail(JSONObject licence, String plateField) {
        JSONArray list = new JSONArray();
        for (Object o : licence.getJSONArray("points")) {
            JSONObject p = (JSONObject) ((JSONObject) o).clone();
            p.put(plateField, p.remove("hphm"));
            list.add(p);
        }
        JSONObject data = new JSONObject();
        data.put("info", info(licence));
        data.put("list", list);
        return data;
    }

    /** Starts a points query of the licence; its sid. */
    static String query(BackendServer s, String jszh) {
        JSONObject query = new JSONObject();
        query.put("sid", UUID.randomUUID().toString());
        query.put("jszh", jszh);
        query.put("polls", 0);
        s.store.table("licence_queries").add(query);
        return query.getString("sid");
    }

    private static JSONObject history(BackendServer s, JSONObject user, String qid) {
        JSONObject h = AccountRoutes.row(s.store.table("licence_history"), "qid", qid);
        return h != null && h.getString("uid").equals(user.getString("uid")) ? h : null;
    }
}
