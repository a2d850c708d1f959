// Part of the backend stand-in: the home and discovery feeds, banners, service icons and their search, hot areas,
// points records and the start-up stat.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeRoutes {
    /** Articles per page of a discovery category. */
    private static final int NEWS_PER_PAGE = 2;
    /** Point records per page. */
    private static final int RECORDS_PER_PAGE = 10;

    private HomeRoutes() {
    }

    static void register(BackendServer s) {
        // The home feed of a district: the rows meant for every district and those of the one asked for.
        s.route("GET", "homepage/v3", c -> {
            JSONArray list = new JSONArray();
            for (Object o : s.store.table("home_feed")) {
                JSONObject row = (JSONObject) o;
                if (row.containsKey("district") && !row.getString("district").equals(c.param("district"))) continue;
                list.add(feedItem(row));
            }
            return feed(list, "END");
        });
        // Banners of a city (those without a city show everywhere); banner_data travels as a JSON string.
        s.route("GET", "v2/banner", c -> {
            JSONArray banners = new JSONArray();
            for (Object o : s.store.table("banners")) {
                JSONObject row = (JSONObject) o;
                if (row.containsKey("city") && !row.getString("city").equals(c.param("location"))) continue;
                JSONObject banner = new JSONObject();
                banner.put("banner_type", row.getIntValue("banner_type"));
                banner.put("image_url", row.getString("image_url"));
                banner.put("banner_data", row.getJSONObject("banner_data").toJSONString());
                banners.add(banner);
            }
            JSONObject data = new JSONObject();
            data.put("banner", banners);
            return Envelope.ok(data);
        });
        // The service icons of a district: the icon rows of its home feed, merged into one.
        s.route("GET", "common/nbicon", c -> {
            JSONObject icons = new JSONObject();
            for (Object o : s.store.table("home_feed")) {
                JSONObject row = (JSONObject) o;
                if (row.containsKey("district") && !row.getString("district").equals(c.param("district"))) continue;
                int type = row.getIntValue("news_type");
                if (type == 11 || type == 12 || type == 14) icons.putAll(row.getJSONObject("news"));
            }
            return Envelope.ok(icons);
        });
        // The service icons whose title holds the keyword (all of them for an empty one), found among all icon rows.
        s.route("GET", "icon/search", c -> {
            String keyword = c.param("keyword") == null ? "" : c.param("keyword").trim();
            Map<String, JSONObject> found = new LinkedHashMap<>();
            for (Object o : s.store.table("home_feed")) {
                for (JSONObject icon : icons(((JSONObject) o).getJSONObject("news"))) {
                    if (icon.getString("icon_title").contains(keyword)) found.putIfAbsent(icon.getString("icon_title"), icon);
                }
            }
            return Envelope.ok(new JSONArray(new ArrayList<>(found.values())));
        });
        // The discovery categories of a city (those without a city show everywhere).
        s.route("GET", "discover/category", c -> {
            JSONArray out = new JSONArray();
            for (Object o : s.store.table("discover_categories")) {
                JSONObject row = (JSONObject) o;
                if (row.containsKey("city_code") && !row.getString("city_code").equals(c.param("city_code"))) continue;
                out.add(row);
            }
            return Envelope.ok(out);
        });
        // One page of a category's articles after last_id (from the first when it is empty); "END" after the last.
        s.route("GET", "discover/news", c -> {
            JSONArray category = AccountRoutes.rows(s.store.table("discover_news"), "category_id", c.param("category_id"));
            String lastId = c.param("last_id") == null ? "" : c.param("last_id");
            int start = 0;
            for (int i = 0; i < category.size() && !lastId.isEmpty(); i++) {
                if (lastId.equals(category.getJSONObject(i).getString("id"))) start = i + 1;
            }
            JSONArray list = new JSONArray();
            for (int i = start; i < Math.min(start + NEWS_PER_PAGE, category.size()); i++) list.add(feedItem(category.getJSONObject(i)));
            int end = start + list.size();
            return feed(list, end >= category.size() ? "END" : category.getJSONObject(end - 1).getString("id"));
        });
        // The places offered on the city picker.
        s.route("GET", "common/hotAreas", c -> {
            JSONArray names = new JSONArray();
            for (Object o : s.store.table("hot_areas")) names.add(((JSONObject) o).getString("name"));
            return Envelope.ok(names);
        });
        // One page of the user's point records, newest first, from next_id.
        s.route("GET", "point/records", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONArray mine = AccountRoutes.rows(s.store.table("point_records"), "uid", u.getString("uid"));
            int start = c.param("next_id") == null || c.param("next_id").isEmpty() ? 0 : Integer.parseInt(c.param("next_id"));
            JSONArray records = new JSONArray();
            for (int i = mine.size() - 1 - start; i >= 0 && records.size() < RECORDS_PER_PAGE; i--) {
                JSONObject row = mine.getJSONObject(i);
                JSONObject record = new JSONObject();
                JSONObject event = AccountRoutes.row(s.store.table("point_event_names"), "event", row.getString("event"));
                record.put("desc", event == null ? "" : event.getString("desc"));
                record.put("point", "+" + row.getIntValue("point"));
                record.put("date", row.getString("date"));
                records.add(record);
            }
            int next = start + records.size();
            JSONObject data = new JSONObject();
            data.put("records", records);
            // "END" answers a request past the last record; a page that holds records names where the next starts.
            data.put("next_id", records.isEmpty() ? "END" : String.valueOf(next));
            return Envelope.ok(data);
        });
        // The start-up stat of a device with its position.
        s.route("POST", "common/stat", c -> {
            JSONObject stat = new JSONObject();
            stat.put("idfa", c.param("idfa"));
            stat.put("action_id", c.param("action_id"));
            stat.put("pos", c.param("pos"));
            s.store.table("stats").add(stat);
            return Envelope.ok(null);
        });
    }

    /** A feed item as the app parses it: its news travels as a JSON string. */
    private static JSONObject feedItem(JSONObject row) {
        JSONObject item = new JSONObject();
        item.put("news_type", row.getIntValue("news_type"));
        item.put("is_ads", row.getIntValue("is_ads"));
        item.put("webview_theme", row.getIntValue("webview_theme"));
        item.put("district_title", row.getString("district_title"));
        item.put("news", row.getJSONObject("news").toJSONString());
        return item;
    }

    private static String feed(JSONArray list, String lastId) {
        JSONObject data = new JSONObject();
        data.put("news_list", list);
        data.put("last_id", lastId);
        return Envelope.ok(data);
    }

    /** Every icon a feed item holds, in its lists and in its groups. */
    private static List<JSONObject> icons(JSONObject news) {
        List<JSONObject> out = new ArrayList<>();
        for (String list : new String[]{"home_icon", "district_icon", "big_icon"}) {
            if (news.containsKey(list)) for (Object o : news.getJSONArray(list)) out.add((JSONObject) o);
        }
        for (String groups : new String[]{"more_icon", "district_more"}) {
            if (!news.containsKey(groups)) continue;
            for (Object g : news.getJSONArray(groups)) {
                for (Object o : ((JSONObject) g).getJSONArray("icon_data")) out.add((JSONObject) o);
            }
        }
        return out;
    }
}
