// Part of the backend stand-in: the template engine's pages, a page's protocol by its name, in
// the SDK's envelope: over HTTP (gov/tesseract/page/{name}) and through the gateway
// (mgop.alibaba.tesseract.page.render, parameter pageName).
package backend;

import com.alibaba.fastjson.JSONObject;

final class TesseractRoutes {
    private TesseractRoutes() {
    }

    static void register(BackendServer s) {
        s.route("GET", "gov/tesseract/page/{name}", c -> page(s, c.path("name")));
        GovRoutes.GATEWAY_APIS.put("mgop.alibaba.tesseract.page.render", (server, param) -> page(server, param.getString("pageName")));
    }

    private static String page(BackendServer s, String name) {
        JSONObject row = AccountRoutes.row(s.store.table("tesseract_pages"), "name", name);
        if (row == null) return GovRoutes.error("PAGE_NOT_FOUND", "页面不存在");
        return GovRoutes.ok(row.getJSONObject("page"));
    }
}
