// Part of the backend stand-in: immigration records, the service guide, notarial entrusts and points through PelnoRaApi.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class ServiceRoutes {
    /** Work themes per page of the service guide. */
    private static final int THEMES_PER_PAGE = 2;

    private ServiceRoutes() {
    }

    static void register(BackendServer s) {
        // The user's earlier immigration searches.
        s.route("GET", "ja/entry_exit/searchRecords", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            return Envelope.ok(AccountRoutes.rows(s.store.table("immigration_searches"), "uid", u.getString("uid")));
        });
        // The guides of a city (all cities when none is sent), grouped by work theme, one page at a time.
        s.route("POST", "ja/all/serviceGuide/{page}", c -> {
            Map<String, JSONArray> themes = new LinkedHashMap<>();
            for (Object o : s.store.table("guides")) {
                JSONObject g = (JSONObject) o;
                if (c.param("city") != null && !c.param("city").equals(g.getString("city"))) continue;
                JSONObject item = new JSONObject();
                item.put("guideId", g.getString("guideId"));
                item.put("organization", g.getString("organization"));
                item.put("serviceName", g.getString("serviceName"));
                themes.computeIfAbsent(g.getString("workTheme"), k -> new JSONArray()).add(item);
            }
            JSONArray page = new JSONArray();
            int first = (Integer.parseInt(c.path("page")) - 1) * THEMES_PER_PAGE, i = 0;
            for (Map.Entry<String, JSONArray> e : themes.entrySet()) {
                if (i++ < first || page.size() == THEMES_PER_PAGE) continue;
                JSONObject bean = new JSONObject();
                bean.put("workTheme", e.getKey());
                bean.put("guides", e.getValue());
                page.add(bean);
            }
            return Envelope.ok(page);
        });
        // The notarial entrusts the user has applied for.
        s.route("GET", "ningbo/entrust/applyList", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            return Envelope.ok(LegalRoutes.entrusts(s, u));
        });
        // The user's points: the sum of what they earned, and the tasks that earn more.
        s.route("GET", "point/info", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            int total = 0;
            for (Object o : AccountRoutes.rows(s.store.table("point_records"), "uid", u.getString("uid"))) {
                total += ((JSONObject) o).getIntValue("point");
            }
            JSONObject data = new JSONObject();
            data.put("total_point", total);
            data.put("obtained_point", total);
            data.put("un_obtained_point", 0);
            data.put("point_tasks", s.store.table("point_tasks"));
            return Envelope.ok(data);
        });
    }
}
