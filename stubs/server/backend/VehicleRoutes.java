// Part of the backend stand-in: the cars a user has bound and their violation records through PelnoRaApi
// (the car list and detail, their renew, unbind, ownership transfer, unlock), the violation hub (owner captcha, query,
// orders, notifications, decisions, paid records), fines paid by note code and the inspection stations.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

final class VehicleRoutes {
    private VehicleRoutes() {
    }

    static void register(BackendServer s) {
        // The bound cars, each with its untreated violations counted and summed.
        s.route("GET", "violation/index", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONArray list = new JSONArray();
            for (Object o : boundCars(s, u)) list.add(carBean(s, (JSONObject) o, u));
            JSONObject data = new JSONObject();
            data.put("isUserLock", false);
            data.put("carList", list);
            data.put("carTotalLimit", 5);
            return Envelope.ok(data);
        });
        // A renew of the bound cars' records (a query by sid, ready at its second poll); then the list is read again.
        s.route("GET", "violation/cars/renew", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            return u == null ? AccountRoutes.refusal(s, c) : Envelope.ok(Collections.singletonMap("sid", poll(s)));
        });
        s.route("GET", "violation/tasks/violation/{sid}", c -> AccountRoutes.row(s.store.table("car_queries"), "sid", c.path("sid")) == null
                ? Envelope.error(6042, "查询不存在") : ready(s, c.path("sid")) ? Envelope.ok(null) : Envelope.error(60401, "查询中"));
        s.route("GET", "violation/cars/{carId}", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject car = boundCar(s, u, c.path("carId"));
            if (car == null) return Envelope.error(6046, "车辆未绑定");
            JSONObject bean = carBean(s, car, u);
            JSONArray records = new JSONArray();
            for (Object o : violations(s, car)) records.add(record((JSONObject) o));
            bean.put("violations", records);
            return Envelope.ok(bean);
        });
        s.route("GET", "violation/cars/{carId}/renew", c -> Envelope.ok(null));
        s.route("DELETE", "violation/cars/{carId}", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            boolean removed = s.store.table("car_binds").removeIf(b -> ((JSONObject) b).getString("uid").equals(u.getString("uid"))
                    && ((JSONObject) b).getString("carId").equals(c.path("carId")));
            return removed ? Envelope.ok(null) : Envelope.error(6046, "车辆未绑定");
        });
        // A new owner's claim: the body is the car's VIN, engine number and owner's ID under the signing key.
        s.route("POST", "violation/cars/{carId}/transfer/sign", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            if (!SignRoutes.signed(s, c)) return Envelope.error(SignRoutes.SIGN_ERROR, "签名错误");
            JSONObject body = JSON.parseObject(SignRoutes.decrypt(s, c.text()));
            JSONObject car = boundCar(s, u, c.path("carId"));
            if (car == null) return Envelope.error(6046, "车辆未绑定");
            if (!car.getString("carVin").endsWith(body.getString("carVin")) || !car.getString("engineNo").endsWith(body.getString("engineNo"))
                    || !car.getString("ownerIdNo").equals(body.getString("ownerId"))) {
                return Envelope.error(6047, "车辆信息与车主信息不符");
            }
            car.put("ownerUid", u.getString("uid"));
            for (Object b : AccountRoutes.rows(s.store.table("car_binds"), "uid", u.getString("uid"))) {
                if (((JSONObject) b).getString("carId").equals(c.path("carId"))) ((JSONObject) b).put("isOwner", true);
            }
            return Envelope.ok(null);
        });
        // Binding is locked once an unlock request is under review; the request itself.
        s.route("GET", "violation/user/lockstatus", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            boolean appealed = AccountRoutes.row(s.store.table("car_unlocks"), "uid", u.getString("uid")) != null;
            JSONObject data = new JSONObject();
            data.put("lock", u.getBooleanValue("carLocked") ? 1 : 0);
            data.put("lock_user", u.getBooleanValue("carLocked") && !appealed ? 1 : 0);
            data.put("appeal", appealed ? 1 : 0);
            return Envelope.ok(data);
        });
        s.route("POST", "violation/unlock", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject request = JSON.parseObject(c.text());
            request.put("uid", u.getString("uid"));
            s.store.table("car_unlocks").add(request);
            return Envelope.ok(null);
        });

        // "My cars" of the violation hub: a query by sid, not ready at its first poll, then the bound cars.
        BackendServer.Handler myCars = c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            String sid = c.path("sid");
            if (sid == null) return Envelope.ok(Collections.singletonMap("sid", poll(s)));
            if (!ready(s, sid)) return Envelope.error(60401, "查询中");
            JSONArray list = new JSONArray();
            for (Object o : boundCars(s, u)) {
                JSONObject car = (JSONObject) o;
                JSONObject item = new JSONObject();
                item.put("plateNo", car.getString("plateNo"));
                item.put("carType", car.getString("carTypeCode"));
                item.put("ownerPhone", masked(car));
                item.put("address", car.getString("ownerAddress"));
                item.put("hasViolation", untreated(s, car).isEmpty() ? 0 : 1);
                item.put("inspectionDateEndStr", car.getString("inspectionDate"));
                list.add(item);
            }
            return Envelope.ok(Collections.singletonMap("carList", list));
        };
        s.route("GET", "ningbo/cars", myCars);
        s.route("GET", "ningbo/cars/{sid}", myCars);
        // The owner's phone gets a code: the first call starts it (a sid), the next answers the masked phone.
        s.route("POST", "cars/captcha", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject body = JSON.parseObject(c.text());
            JSONObject car = hubCar(s, body);
            if (car == null) return Envelope.error(6048, "未找到该车辆");
            if (body.getString("sid") == null) return Envelope.ok(Collections.singletonMap("sid", poll(s)));
            JSONObject code = new JSONObject();
            code.put("plateNo", car.getString("plateNo"));
            code.put("code", String.format("%04d", new java.security.SecureRandom().nextInt(10000)));
            s.store.table("car_captchas").add(code);
            return Envelope.ok(Collections.singletonMap("phone", "验证码已发送至车主手机" + masked(car)));
        });
        // The code the owner got binds the car to the user.
        s.route("POST", "ningbo/cars", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject body = JSON.parseObject(c.text());
            JSONObject car = hubCar(s, body);
            String last = lastCode(s, body.getString("plateNo"));
            if (car == null || last == null || !last.equals(body.getString("captcha"))) return Envelope.error(6049, "验证码错误");
            bind(s, u, car);
            return Envelope.ok(Collections.singletonMap("carId", car.getIntValue("carId")));
        });
        // A violation query by plate and type (and VIN digits): a sid, not ready once, then the untreated records.
        s.route("POST", "violation/query", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject body = JSON.parseObject(c.text());
            JSONObject car = hubCar(s, body);
            if (car == null || (body.getString("carVin") != null && !car.getString("carVin").endsWith(body.getString("carVin")))) {
                return Envelope.error(6048, "未找到该车辆");
            }
            String sid = body.getString("sid");
            if (sid == null) return Envelope.ok(Collections.singletonMap("sid", poll(s)));
            if (!ready(s, sid)) return Envelope.error(60401, "查询中");
            JSONArray items = new JSONArray();
            int points = 0, fen = 0;
            for (Object o : untreated(s, car)) {
                JSONObject v = (JSONObject) o;
                items.add(item(v, car));
                points += v.getIntValue("point");
                fen += v.getIntValue("fen");
            }
            JSONObject data = new JSONObject();
            data.put("carId", car.getIntValue("carId"));
            data.put("plateNo", car.getString("plateNo"));
            data.put("totalUntreated", String.valueOf(items.size()));
            data.put("totalPoint", String.valueOf(points));
            data.put("totalAmount", yuan(fen));
            data.put("violations", items);
            return Envelope.ok(data);
        });
        // The chosen records (by electronic or decision number) become an order to handle.
        s.route("POST", "violation/detail", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject body = JSON.parseObject(c.text());
            JSONArray fines = new JSONArray();
            for (Object o : s.store.table("violations")) {
                JSONObject v = (JSONObject) o;
                if (body.getJSONArray("electronicNoList").contains(v.getString("electronicNo"))
                        || body.getJSONArray("decisionNoList").contains(v.getString("decisionNo"))) {
                    JSONObject fine = new JSONObject();
                    fine.put("vid", v.getIntValue("vid"));
                    fine.put("decisionNo", v.getString("decisionNo"));
                    fine.put("fen", v.getIntValue("fen"));
                    fines.add(fine);
                }
            }
            if (fines.isEmpty()) return Envelope.error(6042, "请选择要处理的违法记录");
            JSONObject order = new JSONObject();
            order.put("orderId", String.valueOf(9000 + s.store.table("violation_orders").size() + 1));
            order.put("uid", u.getString("uid"));
            order.put("fines", fines);
            s.store.table("violation_orders").add(order);
            return Envelope.ok(Collections.singletonMap("orderId", order.getIntValue("orderId")));
        });
        // What handling the order means for the licence: the points it adds to those already recorded. A code
        // given (someone not the owner) must be the last one sent to the owner of the order's car.
        s.route("POST", "violation/notifications/{orderId}", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject order = order(s, u, c.path("orderId"));
            if (order == null) return Envelope.error(6042, "订单不存在");
            JSONObject body = JSON.parseObject(c.text());
            JSONObject fined = AccountRoutes.row(s.store.table("violations"), "vid", order.getJSONArray("fines").getJSONObject(0).get("vid"));
            String plateNo = AccountRoutes.row(s.store.table("cars"), "carId", fined.get("carId")).getString("plateNo");
            if (body.getString("captcha") != null && !body.getString("captcha").equals(lastCode(s, plateNo))) return Envelope.error(6049, "验证码错误");
            String jszh = body.getString("drivingLicence") != null ? body.getString("drivingLicence") : u.getString("jszh");
            JSONObject licence = LicenceRoutes.licence(s, jszh);
            int left = licence == null ? 12 : LicenceRoutes.info(licence).getIntValue("syjf");
            JSONArray notes = new JSONArray();
            int points = 0;
            for (Object o : order.getJSONArray("fines")) {
                JSONObject v = AccountRoutes.row(s.store.table("violations"), "vid", ((JSONObject) o).get("vid"));
                points += v.getIntValue("point");
                notes.add(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(v.getLongValue("time"))) + " " + v.getString("address") + " "
                        + v.getString("reason") + "，罚款" + yuan(v.getIntValue("fen")) + "元，记" + v.getIntValue("point") + "分");
            }
            JSONObject data = new JSONObject();
            data.put("totalPoint", points);
            data.put("remainPoint", left - points);
            data.put("drivingLicence", jszh);
            data.put("nextClearDate", licence == null ? "" : licence.getString("zero_time"));
            data.put("notifications", notes);
            data.put("canDeal", left - points > 0);
            return Envelope.ok(data);
        });
        s.route("GET", "violation/decisions/{orderId}", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject order = order(s, u, c.path("orderId"));
            if (order == null) return Envelope.error(6042, "订单不存在");
            JSONArray list = new JSONArray();
            for (Object o : order.getJSONArray("fines")) {
                list.add(decision(s, u, AccountRoutes.row(s.store.table("violations"), "vid", ((JSONObject) o).get("vid"))));
            }
            return Envelope.ok(list);
        });
        s.route("GET", "violation/decision/{id}", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject v = AccountRoutes.row(s.store.table("violations"), "vid", c.path("id"));
            if (v == null || boundCar(s, u, v.getString("carId")) == null) return Envelope.error(6042, "决定书不存在");
            return Envelope.ok(decision(s, u, v));
        });
        // The paid records of the user's cars, ten a page.
        s.route("GET", "violation/paid/{page}", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONArray all = new JSONArray();
            for (Object o : boundCars(s, u)) {
                for (Object v : violations(s, (JSONObject) o)) {
                    if (((JSONObject) v).getBooleanValue("paid")) all.add(item((JSONObject) v, (JSONObject) o));
                }
            }
            int page = Integer.parseInt(c.path("page"));
            JSONObject data = new JSONObject();
            data.put("totalCount", all.size());
            data.put("violations", new JSONArray(all.subList(Math.min(page * 10, all.size()), Math.min(page * 10 + 10, all.size()))));
            return Envelope.ok(data);
        });

        // Inspection stations: a city's counties, then the stations of a county (or all of the city's for county 0).
        s.route("GET", "car/check/{cityId}/info", c -> {
            for (Object o : s.store.table("mot_provinces")) {
                for (Object city : ((JSONObject) o).getJSONArray("cities")) {
                    if (((JSONObject) city).getString("id").equals(c.path("cityId"))) return Envelope.ok(o);
                }
            }
            return Envelope.error(6075, "该城市暂未开通");
        });
        s.route("GET", "car/check/{provinceId}/{cityId}/{countyId}/addr", c -> {
            JSONArray list = new JSONArray();
            for (Object o : AccountRoutes.rows(s.store.table("mot_stations"), "cityId", c.path("cityId"))) {
                if ("0".equals(c.path("countyId")) || ((JSONObject) o).getString("countyId").equals(c.path("countyId"))) list.add(o);
            }
            return Envelope.ok(list);
        });
    }

    /** The cars the user has bound (each once), from the binds the traffic police confirmed. */
    static JSONArray boundCars(BackendServer s, JSONObject u) {
        JSONArray cars = new JSONArray();
        for (Object b : AccountRoutes.rows(s.store.table("car_binds"), "uid", u.getString("uid"))) {
            JSONObject car = AccountRoutes.row(s.store.table("cars"), "carId", ((JSONObject) b).get("carId"));
            if (car != null && !cars.contains(car)) cars.add(car);
        }
        return cars;
    }

    static JSONObject boundCar(BackendServer s, JSONObject u, String carId) {
        for (Object o : boundCars(s, u)) if (((JSONObject) o).getString("carId").equals(carId)) return (JSONObject) o;
        return null;
    }

    static void bind(BackendServer s, JSONObject u, JSONObject car) {
        JSONObject bind = new JSONObject();
        bind.put("sid", UUID.randomUUID().toString());
        bind.put("uid", u.getString("uid"));
        bind.put("carId", car.getIntValue("carId"));
        bind.put("isOwner", u.getString("uid").equals(car.getString("ownerUid")));
        s.store.table("car_binds").add(bind);
    }

    static JSONArray violations(BackendServer s, JSONObject car) {
        return AccountRoutes.rows(s.store.table("violations"), "carId", car.get("carId"));
    }

    static JSONArray untreated(BackendServer s, JSONObject car) {
        JSONArray out = new JSONArray();
        for (Object o : violations(s, car)) if (!((JSONObject) o).getBooleanValue("dealt")) out.add(o);
        return out;
    }

    private static String masked(JSONObject car) {
        String phone = car.getString("ownerPhone");
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** The points and the fine (in fen) of the records, summed. */
    static int[] sums(JSONArray records) {
        int[] sums = new int[2];
        for (Object o : records) {
            sums[0] += ((JSONObject) o).getIntValue("point");
            sums[1] += ((JSONObject) o).getIntValue("fen");
        }
        return sums;
    }

    static String yuan(int fen) {
        return fen % 100 == 0 ? String.valueOf(fen / 100) : String.format("%d.%02d", fen / 100, fen % 100);
    }

    private static JSONObject carBean(BackendServer s, JSONObject car, JSONObject u) {
        JSONArray open = untreated(s, car);
        int[] sums = sums(open);
        JSONObject bean = new JSONObject();
        bean.put("id", car.getIntValue("carId"));
        bean.put("plateNo", car.getString("plateNo"));
        bean.put("carType", car.getString("carType"));
        bean.put("isOwner", u.getString("uid").equals(car.getString("ownerUid")));
        bean.put("isQueryable", true);
        bean.put("totalUntreated", open.size());
        bean.put("totalMoneyStr", yuan(sums[1]));
        bean.put("totalPointStr", String.valueOf(sums[0]));
        return bean;
    }

    /** A record as the car detail lists it. */
    private static JSONObject record(JSONObject v) {
        JSONObject r = new JSONObject();
        r.put("id", v.getIntValue("vid"));
        r.put("vioTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(v.getLongValue("time"))));
        r.put("vioAddress", v.getString("address"));
        r.put("vioReason", v.getString("reason"));
        r.put("vioDept", v.getString("dept"));
        r.put("vioPoint", v.getIntValue("point"));
        r.put("vioPointStr", String.valueOf(v.getIntValue("point")));
        r.put("vioMoneyStr", yuan(v.getIntValue("fen")));
        r.put("dealStatus", v.getBooleanValue("dealt") ? 1 : 0);
        r.put("payStatus", v.getBooleanValue("paid") ? 1 : 0);
        return r;
    }

    /** A record as the violation hub lists it. */
    private static JSONObject item(JSONObject v, JSONObject car) {
        JSONObject i = new JSONObject();
        i.put("decisionId", v.getIntValue("vid"));
        i.put("vioDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(v.getLongValue("time"))));
        i.put("address", v.getString("address"));
        i.put("reason", v.getString("reason"));
        i.put("rule", v.getString("rule"));
        i.put("point", v.getIntValue("point"));
        i.put("amount", v.getIntValue("fen") / 100.0);
        i.put("plateNo", car.getString("plateNo"));
        i.put("carType", car.getString("carType"));
        i.put("tickerUnit", v.getString("dept"));
        i.put("decisionNo", v.getString("decisionNo"));
        i.put("electronicNo", v.getString("electronicNo"));
        i.put("dealStatus", v.getBooleanValue("dealt") ? "已处理" : "未处理");
        i.put("payStatus", v.getBooleanValue("paid") ? "已缴款" : "未缴款");
        return i;
    }

    private static JSONObject decision(BackendServer s, JSONObject u, JSONObject v) {
        JSONObject car = AccountRoutes.row(s.store.table("cars"), "carId", v.get("carId"));
        JSONObject d = new JSONObject();
        d.put("title", "公安交通管理简易程序处罚决定书");
        d.put("subtitle", "宁波市公安局交通警察局");
        d.put("decisionNo", v.getString("decisionNo"));
        d.put("partyName", u.getString("user_name"));
        d.put("phone", u.getString("user_phone"));
        d.put("drivingLicense", u.getString("jszh"));
        d.put("plateNo", car.getString("plateNo"));
        d.put("carType", car.getString("carType"));
        d.put("describe", "当事人于" + new SimpleDateFormat("yyyy年MM月dd日HH时mm分").format(new Date(v.getLongValue("time"))) + "在" + v.getString("address")
                + "实施" + v.getString("reason") + "的违法行为，依据" + v.getString("rule") + "，处罚款" + yuan(v.getIntValue("fen")) + "元，记"
                + v.getIntValue("point") + "分。");
        return d;
    }

    private static JSONObject order(BackendServer s, JSONObject u, String orderId) {
        JSONObject order = AccountRoutes.row(s.store.table("violation_orders"), "orderId", orderId);
        return order != null && order.getString("uid").equals(u.getString("uid")) ? order : null;
    }

    /** The last code sent to the owner of the car with this plate (null: none). */
    private static String lastCode(BackendServer s, String plateNo) {
        String last = null;
        for (Object o : AccountRoutes.rows(s.store.table("car_captchas"), "plateNo", plateNo)) last = ((JSONObject) o).getString("code");
        return last;
    }

    /** The car a hub request names by plate and type. */
    private static JSONObject hubCar(BackendServer s, JSONObject body) {
        JSONObject car = AccountRoutes.row(s.store.table("cars"), "plateNo", body.getString("plateNo"));
        return car != null && car.getString("carTypeCode").equals(body.getString("carType")) ? car : null;
    }

    /** A query the traffic police answer at its second poll: starts one (sid), or tells whether it is ready. */
    static String poll(BackendServer s) {
        JSONObject q = new JSONObject();
        q.put("sid", UUID.randomUUID().toString());
        q.put("polls", 0);
        s.store.table("car_queries").add(q);
        return q.getString("sid");
    }

    static boolean ready(BackendServer s, String sid) {
        JSONObject q = AccountRoutes.row(s.store.table("car_queries"), "sid", sid);
        if (q == null) return true;
        int polls = q.getIntValue("polls");
        q.put("polls", polls + 1);
        return polls > 0;
    }
}
