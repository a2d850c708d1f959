// Part of the backend stand-in: the message box (messages kept for a user until the app acknowledges them) and
// the news list with its likes, through api2.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

final class MessageRoutes {
    private MessageRoutes() {
    }

    static void register(BackendServer s) {
        // The signed-in user's messages that the app has not acknowledged yet.
        s.route("GET", "v2/messages", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            JSONArray pending = new JSONArray();
            for (Object o : AccountRoutes.rows(s.store.table("messages"), "uid", a.getString("uid"))) {
                if (!((JSONObject) o).getBooleanValue("acked")) pending.add(o);
            }
            return Envelope.ok(pending);
        });
        // The app acknowledges messages it has received, by a comma list of ids.
        s.route("POST", "common/ack", c -> {
            List<String> ids = Arrays.asList(String.valueOf(c.param("msg_ids")).split(","));
            for (Object o : s.store.table("messages")) {
                JSONObject m = (JSONObject) o;
                if (ids.contains(m.getString("msg_id"))) m.put("acked", true);
            }
            JSONObject ack = new JSONObject();
            ack.put("msg_ids", c.param("msg_ids"));
            s.store.table("acks").add(ack);
            return Envelope.ok(null);
        });
        // The news types of the first area (the area whose news the app lists).
        s.route("GET", "news/type/list", c -> {
            JSONArray types = s.store.table("news_types");
            if (types.isEmpty()) return Envelope.ok(null);
            String area = types.getJSONObject(0).getString("area_code");
            JSONArray items = new JSONArray();
            for (Object o : AccountRoutes.rows(types, "area_code", area)) {
                JSONObject item = new JSONObject();
                item.put("id", ((JSONObject) o).getString("id"));
                item.put("type_name", ((JSONObject) o).getString("type_name"));
                items.add(item);
            }
            JSONObject data = new JSONObject();
            data.put("area_code", area);
            data.put("news_type", items);
            return Envelope.ok(data);
        });
        // One page (num items, page from 0) of an area's news of one type, with the user's likes.
        s.route("GET", "news/list/{area}/{type}", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            JSONArray list = new JSONArray();
            int num = Integer.parseInt(c.param("num")), page = Integer.parseInt(c.param("page")), i = 0;
            for (Object o : s.store.table("news")) {
                JSONObject n = (JSONObject) o;
                if (!c.path("area").equals(n.getString("area_code")) || !c.path("type").equals(n.getString("type_id"))) continue;
                if (i++ < page * num || list.size() == num) continue;
                JSONObject item = new JSONObject();
                for (String k : new String[]{"news_id", "time", "title", "keywords", "summary_image", "content", "follow_num"}) item.put(k, n.get(k));
                JSONArray likes = AccountRoutes.rows(s.store.table("news_likes"), "news_id", n.getString("news_id"));
                item.put("like_num", n.getIntValue("like_num") + likes.size());
                item.put("liked", a != null && AccountRoutes.row(likes, "uid", a.getString("uid")) != null ? 1 : 0);
                list.add(item);
            }
            JSONObject data = new JSONObject();
            data.put("page", page);
            data.put("news_list", list);
            return Envelope.ok(data);
        });
        // A signed-in user likes (1) or takes back a like (0) of one news item.
        s.route("POST", "news/{newsId}/{like}", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            if (AccountRoutes.row(s.store.table("news"), "news_id", c.path("newsId")) == null) return Envelope.error(6040, "资讯不存在");
            JSONArray likes = s.store.table("news_likes");
            likes.removeIf(o -> c.path("newsId").equals(((JSONObject) o).getString("news_id"))
                    && a.getString("uid").equals(((JSONObject) o).getString("uid")));
            if ("1".equals(c.path("like"))) {
                JSONObject like = new JSONObject();
                like.put("news_id", c.path("newsId"));
                like.put("uid", a.getString("uid"));
                likes.add(like);
            }
            return Envelope.ok(null);
        });
    }
}
