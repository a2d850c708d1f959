// Part of the backend stand-in: api2 public-safety calls (fraud-phone check and marks).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

final class Api2PublicRoutes {
    private Api2PublicRoutes() {
    }

    static void register(BackendServer s) {
        // A number check is queued under a sid; its result is read by that sid.
        s.route("POST", "fraud/phone/query", c -> {
            JSONObject query = new JSONObject();
            query.put("sid", UUID.randomUUID().toString());
            query.put("phone", c.param("phone_number"));
            s.store.table("fraud_queries").add(query);
            return Envelope.ok(query);
        });
        s.route("GET", "fraud/phone/result", c -> {
            JSONObject query = Api2AccountRoutes.find(s.store.table("fraud_queries"), "sid", c.param("sid"));
            if (query == null) return Envelope.error(6070, "查询不存在");
            JSONObject phone = fraudPhone(s, query.getString("phone"));
            JSONArray marks = phone.getJSONArray("marks");
            JSONObject a = Api2AccountRoutes.account(s, c);
            JSONObject result = new JSONObject();
            int status = phone.getIntValue("police") == 1 ? 1 : marks.isEmpty() ? 0 : 2;
            result.put("status", status);
            result.put("mark_count", marks.size());
            result.put("mark_self", a != null && marks.contains(a.getString("uid")) ? 1 : 0);
            result.put("desc", status == 0 ? "暂无诈骗记录" : status == 1 ? "警方已标记为诈骗电话" : "有用户标记为骚扰诈骗");
            return Envelope.ok(result);
        });
        // A signed-in user marks a number once.
        s.route("POST", "fraud/phone/mark", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            JSONArray marks = fraudPhone(s, c.param("phone_number")).getJSONArray("marks");
            JSONObject result = new JSONObject();
            boolean marked = marks.contains(a.getString("uid"));
            if (!marked) marks.add(a.getString("uid"));
            result.put("result", marked ? 1 : 0);
            result.put("desc", marked ? "您已标记过该号码" : "标记成功");
            return Envelope.ok(result);
        });
        // The user takes their own mark back.
        s.route("POST", "fraud/phone/unmark", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            boolean removed = fraudPhone(s, c.param("phone_number")).getJSONArray("marks").remove(a.getString("uid"));
            JSONObject result = new JSONObject();
            result.put("result", removed ? 0 : 1);
            result.put("desc", removed ? "已取消标记" : "您没有标记过该号码");
            return Envelope.ok(result);
        });
    }

    /** The stored record of a number, made empty on first sight. */
    private static JSONObject fraudPhone(BackendServer s, String number) {
        JSONObject phone = Api2AccountRoutes.find(s.store.table("fraud_phones"), "phone", number);
        if (phone == null) {
            phone = new JSONObject();
            phone.put("phone", number);
            phone.put("marks", new JSONArray());
            s.store.table("fraud_phones").add(phone);
        }
        return phone;
    }
}
