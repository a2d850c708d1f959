// Part of the backend stand-in: api2 driving-licence calls (the licence bound to the account, its points, bind and unbind).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.UUID;

final class Api2LicenceRoutes {
    private Api2LicenceRoutes() {
    }

    static void register(BackendServer s) {
        // The licence bound to the signed-in account starts a query; its result is read by sid.
        s.route("GET", "user/driver/info", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            if (LicenceRoutes.licence(s, a.getString("jszh")) == null) return Envelope.error(6050, "未绑定驾驶证");
            return Envelope.ok(Collections.singletonMap("sid", LicenceRoutes.query(s, a.getString("jszh"))));
        });
        s.route("GET", "user/driver/info/result", c -> {
            JSONObject query = Api2AccountRoutes.find(s.store.table("licence_queries"), "sid", c.param("sid"));
            if (query == null) return Envelope.error(6051, "查询不存在");
            return Envelope.ok(LicenceRoutes.detail(LicenceRoutes.licence(s, query.getString("jszh")), "number"));
        });
        // Binding a licence to the account: checked against the file number, done on the second poll of its result.
        s.route("POST", "driver/bind", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            JSONObject l = LicenceRoutes.licence(s, c.param("jszh"));
            if (l == null || !l.getString("dabh").equals(c.param("dabh"))) return Envelope.error(6052, "驾驶证号与档案编号不符");
            JSONObject bind = new JSONObject();
            bind.put("sid", UUID.randomUUID().toString());
            bind.put("uid", a.getString("uid"));
            bind.put("jszh", l.getString("jszh"));
            bind.put("polls", 0);
            s.store.table("licence_binds").add(bind);
            return Envelope.ok(Collections.singletonMap("sid", bind.getString("sid")));
        });
        s.route("GET", "driver/bind/result", c -> {
            JSONObject bind = Api2AccountRoutes.find(s.store.table("licence_binds"), "sid", c.param("sid"));
            if (bind == null) return Envelope.error(6051, "绑定不存在");
            int polls = bind.getIntValue("polls");
            bind.put("polls", polls + 1);
            if (polls == 0) return Envelope.error(60401, "绑定中");
            Api2AccountRoutes.find(s.store.table("accounts"), "uid", bind.getString("uid")).put("jszh", bind.getString("jszh"));
            return Envelope.ok(null);
        });
        s.route("GET", "driver/unbind", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            a.remove("jszh");
            return Envelope.ok(null);
        });
    }
}
