// Part of the backend stand-in: api2 car calls: the legacy violation binding by plate and the owner's ID digits
// (bind, its status, the records of a bound car, unbind) and the cars attested for move-car requests.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.UUID;

final class Api2VehicleRoutes {
    private Api2VehicleRoutes() {
    }

    static void register(BackendServer s) {
        // A bind by full plate and the last digits of the owner's ID, sent signed (sign) or plain (hphm, cond).
        s.route("POST", "v3/violation/user/bind", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            JSONObject car;
            try {
                JSONObject q = c.param("sign") != null ? JSON.parseObject(SignRoutes.decrypt(s, c.param("sign"))) : new JSONObject();
                if (c.param("sign") == null) {
                    q.put("hphm", c.param("hphm"));
                    q.put("cond", c.param("cond"));
                }
                car = AccountRoutes.row(s.store.table("cars"), "plateNo", q.getString("hphm"));
                if (car != null && (q.getString("cond") == null || !car.getString("ownerIdNo").endsWith(q.getString("cond")))) car = null;
            } catch (RuntimeException e) {
                return Envelope.error(SignRoutes.SIGN_ERROR, "签名错误");
            }
            JSONObject bind = new JSONObject();
            bind.put("sid", UUID.randomUUID().toString());
            bind.put("uid", a.getString("uid"));
            bind.put("carId", car == null ? 0 : car.getIntValue("carId"));
            bind.put("isOwner", car != null && a.getString("uid").equals(car.getString("ownerUid")));
            bind.put("polls", 0);
            s.store.table("car_binds").add(bind);
            return Envelope.ok(Collections.singletonMap("sid", bind.getString("sid")));
        });
        // Still checking at the first poll; then the bound car's id as the violation id, or a mismatch.
        s.route("GET", "violation/user/bindstatus", c -> {
            JSONObject bind = Api2AccountRoutes.find(s.store.table("car_binds"), "sid", c.param("sid"));
            if (bind == null) return Envelope.error(6041, "绑定不存在");
            int polls = bind.getIntValue("polls");
            bind.put("polls", polls + 1);
            if (polls == 0) return Envelope.error(60401, "查询中");
            if (bind.getIntValue("carId") == 0) return Envelope.error(6041, "车辆信息不符");
            return Envelope.ok(Collections.singletonMap("vio_id", bind.getString("carId")));
        });
        s.route("GET", "v2/violation/user/status", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            JSONArray vios = new JSONArray();
            for (Object o : VehicleRoutes.boundCars(s, a)) vios.add(summary(s, (JSONObject) o));
            JSONObject data = new JSONObject();
            data.put("desc", "已绑定" + vios.size() + "辆车，每日查询次数上限为20次");
            data.put("vios", vios);
            return Envelope.ok(data);
        });
        s.route("POST", "violation/user/unbind", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            boolean removed = s.store.table("car_binds").removeIf(o -> {
                JSONObject b = (JSONObject) o;
                JSONObject car = AccountRoutes.row(s.store.table("cars"), "carId", b.get("carId"));
                return b.getString("uid").equals(a.getString("uid")) && car != null
                        && (car.getString("carId").equals(c.param("vio_id")) || car.getString("plateNo").equals(c.param("hphm")));
            });
            return removed ? Envelope.ok(null) : Envelope.error(6046, "车辆未绑定");
        });
        // The records of a bound car (its violation id); a fresh query of it is simply acknowledged.
        s.route("GET", "violation/record/result", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            JSONObject car = VehicleRoutes.boundCar(s, a, c.param("vio_id"));
            if (car == null) return Envelope.error(6040, "车辆绑定已失效");
            JSONObject result = summary(s, car);
            JSONArray records = new JSONArray();
            for (Object o : VehicleRoutes.violations(s, car)) {
                JSONObject v = (JSONObject) o;
                JSONObject r = new JSONObject();
                r.put("rid", v.getString("vid"));
                r.put("time", v.getLongValue("time") / 1000);
                r.put("address", v.getString("address"));
                r.put("rule_str", v.getString("reason"));
                r.put("rule", v.getString("rule"));
                r.put("dept", v.getString("dept"));
                r.put("money", v.getIntValue("fen") / 100);
                r.put("point", v.getIntValue("point"));
                r.put("deal_status", v.getBooleanValue("dealt") ? 1 : 0);
                r.put("pay_status", v.getBooleanValue("paid") ? 1 : 0);
                records.add(r);
            }
            result.put("records", records);
            return Envelope.ok(result);
        });
        s.route("POST", "violation/record/queryid", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            return VehicleRoutes.boundCar(s, a, c.param("vio_id")) == null ? Envelope.error(6040, "车辆绑定已失效") : Envelope.ok(null);
        });

        // A car submitted for move-car use is checked at once against the registered plate and engine number.
        s.route("POST", "v2/car/attest/apply", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            JSONObject car = AccountRoutes.row(s.store.table("cars"), "plateNo", c.param("carno"));
            boolean matches = car != null && car.getString("engineNo").endsWith(c.param("engine_no"));
            JSONObject attest = new JSONObject();
            attest.put("sid", UUID.randomUUID().toString());
            attest.put("uid", a.getString("uid"));
            attest.put("car_no", c.param("carno"));
            attest.put("status", matches ? 1 : 2);
            attest.put("remark", matches ? "" : "车辆信息与登记信息不符");
            s.store.table("car_attests").add(attest);
            if (matches) {
                JSONObject mine = new JSONObject();
                mine.put("car_id", "c-" + car.getString("carId"));
                mine.put("uid", a.getString("uid"));
                mine.put("car_no", car.getString("plateNo"));
                mine.put("engine_no", c.param("engine_no"));
                mine.put("vio_id", car.getString("carId"));
                mine.put("is_owner", Integer.parseInt(c.param("is_owner")));
                mine.put("attest_status", 1);
                s.store.table("my_cars").add(mine);
            }
            return Envelope.ok(Collections.singletonMap("sid", attest.getString("sid")));
        });
        s.route("GET", "car/myattests", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            return Envelope.ok(AccountRoutes.rows(s.store.table("car_attests"), "uid", a.getString("uid")));
        });
        s.route("GET", "v2/car/mycars", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            return Envelope.ok(AccountRoutes.rows(s.store.table("my_cars"), "uid", a.getString("uid")));
        });
        s.route("GET", "car/mycars/{carId}/unbind", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            boolean removed = s.store.table("my_cars").removeIf(o -> ((JSONObject) o).getString("uid").equals(a.getString("uid"))
                    && ((JSONObject) o).getString("car_id").equals(c.path("carId")));
            return removed ? Envelope.ok(null) : Envelope.error(6046, "车辆未绑定");
        });
    }

    /** A bound car as the legacy list and record screens read it: plate and its untreated records summed. */
    private static JSONObject summary(BackendServer s, JSONObject car) {
        JSONArray open = VehicleRoutes.untreated(s, car);
        int[] sums = VehicleRoutes.sums(open);
        JSONObject r = new JSONObject();
        r.put("vio_id", car.getString("carId"));
        r.put("hphm", car.getString("plateNo"));
        r.put("fdjh4", car.getString("engineNo").substring(car.getString("engineNo").length() - 4));
        r.put("punish_count", open.size());
        r.put("punish_money", VehicleRoutes.yuan(sums[1]));
        r.put("punish_point", sums[0]);
        return r;
    }
}
