// Part of the backend stand-in: the template engine's pages, a page's protocol by its name, in
// the SDK's envelope: over HTTP (gov/tesseract/page/{name}) and through the gateway
// (mgop.alibaba.tesseract.page.render, parameter pageName); and the data of the gov pages the
// engine renders: the message centre's personal messages (by the user's token) and announcements,
// the licence centre's lists.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class TesseractRoutes {
    private TesseractRoutes() {
    }

    static void register(BackendServer s) {
        s.route("GET", "gov/tesseract/page/{name}", c -> page(s, c.path("name")));
        GovRoutes.GATEWAY_APIS.put("mgop.alibaba.tesseract.page.render", (server, param) -> page(server, param.getString("pageName")));
        s.route("GET", "gov/announcement/selectAnnouncement", c -> GovRoutes.ok(pageOf(
                AccountRoutes.rows(s.store.table("gov_announcements"), "cityCode", c.param("cityCode")), c.param("pageNo"), c.param("pageSize"))));
        s.route("POST", "gov/app_api/home/messageList", c -> {
            JSONObject u = AccountRoutes.row(s.store.table("accounts"), "token", c.param("token"));
            if (u == null) return GovRoutes.error("401", "请先登录");
            JSONObject body = JSON.parseObject(c.text());
            JSONObject data = new JSONObject();
            data.put("data", pageOf(AccountRoutes.rows(s.store.table("gov_messages"), "uid", u.getString("uid")),
                    body.getString("pageId"), body.getString("pageSize")));
            return GovRoutes.ok(data);
        });
        s.route("POST", "gov/app_api/home/readMessageMid", c -> {
            JSONObject u = AccountRoutes.row(s.store.table("accounts"), "token", c.header("guc-gsid"));
            if (u == null) return GovRoutes.error("401", "请先登录");
            for (Object o : AccountRoutes.rows(s.store.table("gov_messages"), "mid", JSON.parseObject(c.text()).getString("mid"))) {
                if (u.getString("uid").equals(((JSONObject) o).getString("uid"))) ((JSONObject) o).put("isRead", 1);
            }
            return GovRoutes.ok(true);
        });
        licenceCentre(s);
    }

    /** The licence centre: a user's licences in a city by relation (0 own, 1 authorised to the user), the ones to add. */
    private static void licenceCentre(BackendServer s) {
        s.route("GET", "gov/license/relationList", c -> {
            JSONObject u = AccountRoutes.row(s.store.table("accounts"), "token", c.header("guc-gsid"));
            if (u == null) return GovRoutes.error("401", "请先登录");
            JSONArray licenses = new JSONArray();
            for (Object o : AccountRoutes.rows(s.store.table("gov_licenses"), "uid", u.getString("uid"))) {
                JSONObject l = (JSONObject) o;
                if (l.getString("type").equals(c.param("type")) && l.getString("cityCode").equals(c.param("cityCode"))) licenses.add(l);
            }
            JSONObject data = new JSONObject();
            if (!licenses.isEmpty()) data.put("licenses", licenses);
            return GovRoutes.ok(data);
        });
        s.route("GET", "gov/license/list", c -> GovRoutes.ok(AccountRoutes.rows(s.store.table("gov_license_types"), "cityCode", c.param("cityCode"))));
    }

    /** The rows of one page (numbered from 1). */
    private static JSONArray pageOf(JSONArray rows, String pageNo, String pageSize) {
        int size = Integer.parseInt(pageSize);
        int from = Math.min(rows.size(), (Integer.parseInt(pageNo) - 1) * size);
        return new JSONArray(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static String page(BackendServer s, String name) {
        JSONObject row = AccountRoutes.row(s.store.table("tesseract_pages"), "name", name);
        if (row == null) return GovRoutes.error("PAGE_NOT_FOUND", "页面不存在");
        return GovRoutes.ok(row.getJSONObject("page"));
    }
}
