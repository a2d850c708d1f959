// Part of the backend stand-in: api2 car calls (the legacy move-car shift status and its feedback).
package backend;

import com.alibaba.fastjson.JSONObject;

final class Api2CarRoutes {
    private Api2CarRoutes() {
    }

    static void register(BackendServer s) {
        // Whether the account has an attested car, and its latest move-car shift.
        s.route("GET", "user/status/shift", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            JSONObject car = Api2AccountRoutes.find(s.store.table("my_cars"), "uid", a.getString("uid"));
            JSONObject status = new JSONObject();
            status.put("attest_status", car == null ? 0 : car.getIntValue("attest_status"));
            int times = 0;
            for (Object o : s.store.table("car_shifts")) {
                JSONObject shift = (JSONObject) o;
                if (!shift.getString("uid").equals(a.getString("uid"))) continue;
                times++;
                status.put("last", shift);
            }
            status.put("times", times);
            return Envelope.ok(status);
        });
        // The owner's answer to "has the car been moved" is kept on the shift.
        s.route("POST", "car/shift/complete", c -> {
            JSONObject shift = Api2AccountRoutes.find(s.store.table("car_shifts"), "sid", c.param("sid"));
            if (shift == null) return Envelope.error(6060, "挪车记录不存在");
            shift.put("succ", Integer.parseInt(c.param("succ")));
            // the requester ends it: the car was moved (5) or not (15)
            shift.put("status", shift.getIntValue("succ") == 1 ? 5 : 15);
            return Envelope.ok(null);
        });
    }
}
