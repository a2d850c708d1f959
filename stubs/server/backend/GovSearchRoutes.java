// Part of the backend stand-in: the gov search page's portal calls, in the SDK's envelope: a
// region's hot words, the suggestions for a word being typed, and the search itself (the matters
// of a region whose title holds the keyword, a page at a time), from the gov_search_* tables.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class GovSearchRoutes {
    private GovSearchRoutes() {
    }

    static void register(BackendServer s) {
        s.route("GET", "gov/portal/search/hotwords", c -> {
            JSONArray words = new JSONArray();
            for (Object o : AccountRoutes.rows(s.store.table("gov_search_hotwords"), "regionCode", c.param("regionCode"))) {
                words.add(((JSONObject) o).getString("word"));
            }
            JSONObject data = new JSONObject();
            data.put("hotWordList", String.join(",", words.toJavaList(String.class)));
            return GovRoutes.ok(data);
        });
        s.route("GET", "gov/portal/search/suggest", c -> {
            JSONArray suggest = new JSONArray();
            for (JSONObject m : matters(s, c.param("regionCode"), c.param("word"))) {
                JSONObject text = new JSONObject();
                text.put("text", m.getString("title"));
                suggest.add(text);
            }
            JSONObject data = new JSONObject();
            data.put("suggest", suggest);
            return GovRoutes.ok(data);
        });
        s.route("POST", "gov/portal/search/multiSearch/appSearch", c -> {
            JSONObject body = JSON.parseObject(c.text());
            List<JSONObject> found = matters(s, body.getJSONObject("regionInfo").getString("regionCode"), body.getString("word"));
            int size = body.getIntValue("pageSize");
            int from = Math.min(found.size(), (body.getIntValue("current") - 1) * size);
            JSONObject data = new JSONObject();
            data.put("total", found.size());
            data.put("list", found.subList(from, Math.min(found.size(), from + size)));
            return GovRoutes.ok(data);
        });
    }

    /** The matters of a region whose title holds the word. */
    private static List<JSONObject> matters(BackendServer s, String regionCode, String word) {
        List<JSONObject> found = new ArrayList<>();
        for (Object o : AccountRoutes.rows(s.store.table("gov_search_matters"), "regionCode", regionCode)) {
            JSONObject m = (JSONObject) o;
            if (word != null && !word.isEmpty() && m.getString("title").contains(word)) found.add(m);
        }
        return found;
    }
}
