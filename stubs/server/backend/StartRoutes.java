// Part of the backend stand-in: what the app asks for while it starts.
package backend;

import com.alibaba.fastjson.JSONObject;

final class StartRoutes {
    private StartRoutes() {
    }

    static void register(BackendServer s) {
        // Device registration: the udid (push token or a temporary "#AND#" id) is recorded.
        s.route("GET", "v2/common/pinit", c -> {
            String udid = c.param("udid");
            if (udid == null || udid.isEmpty()) return Envelope.error(6002, "udid missing");
            JSONObject device = new JSONObject();
            device.put("udid", udid);
            device.put("registered_at", System.currentTimeMillis() / 1000);
            s.store.table("devices").add(device);
            return Envelope.ok(device);
        });
        // The variable URLs (start-up ad and district icons), as the store holds them.
        s.route("GET", "common/urls", c -> Envelope.ok(s.store.table("var_urls")));
    }
}
