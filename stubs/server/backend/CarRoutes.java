// Part of the backend stand-in: cars, violations and the move-car shift through PelnoRaApi.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.UUID;

final class CarRoutes {
    private CarRoutes() {
    }

    static void register(BackendServer s) {
        // What each plate prefix needs to be queried (engine number, VIN, condition lengths).
        s.route("GET", "violation/conditions", c -> Envelope.ok(s.store.table("car_cities")));
        // Whether the user may bind cars: locked after three failed binds.
        s.route("GET", "violation/users/lockStatus", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject status = new JSONObject();
            status.put("isUserLock", AccountRoutes.rows(s.store.table("car_binds"), "uid", u.getString("uid"))
                    .stream().filter(b -> ((JSONObject) b).getIntValue("carId") == 0).count() >= 3);
            status.put("isAppealed", false);
            return Envelope.ok(status);
        });
        // A car bind: the body is the car's JSON under the signing key, so it needs a valid sign too.
        s.route("POST", "violation/cars/sign", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            if (!SignRoutes.signed(s, c)) return Envelope.error(SignRoutes.SIGN_ERROR, "签名错误");
            JSONObject body = JSON.parseObject(SignRoutes.decrypt(s, c.text()));
            JSONObject car = AccountRoutes.row(s.store.table("cars"), "plateNo", body.getString("plateNo"));
            boolean matches = car != null && car.getString("engineNo").endsWith(body.getString("engineNo"));
            JSONObject bind = new JSONObject();
            bind.put("sid", UUID.randomUUID().toString());
            bind.put("uid", u.getString("uid"));
            bind.put("carId", matches ? car.getIntValue("carId") : 0);
            bind.put("isOwner", matches && car.getString("ownerUid").equals(u.getString("uid")));
            s.store.table("car_binds").add(bind);
            return Envelope.ok(Collections.singletonMap("sid", bind.getString("sid")));
        });
        s.route("GET", "violation/tasks/bind/{sid}", c -> {
            JSONObject bind = AccountRoutes.row(s.store.table("car_binds"), "sid", c.path("sid"));
            if (bind == null || bind.getIntValue("carId") == 0) return Envelope.error(6041, "车辆信息不符");
            JSONObject data = new JSONObject();
            data.put("carId", bind.getIntValue("carId"));
            data.put("isQueryable", true);
            data.put("isOwner", bind.getBooleanValue("isOwner"));
            data.put("message", "绑定成功");
            return Envelope.ok(data);
        });
        // The pay strings of a violation order: its fines summed; the wap one is the provider's page (not served).
        s.route("GET", "violation/pay/{orderId}", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject order = AccountRoutes.row(s.store.table("violation_orders"), "orderId", c.path("orderId"));
            if (order == null || !order.getString("uid").equals(u.getString("uid"))) return Envelope.error(6042, "订单不存在");
            int fen = 0;
            for (Object f : order.getJSONArray("fines")) fen += ((JSONObject) f).getIntValue("fen");
            String pay = "out_trade_no=" + order.getString("orderId") + "&total_amount=" + String.format("%d.%02d", fen / 100, fen % 100);
            JSONObject data = new JSONObject();
            data.put("alipayApp", pay + "&method=alipay.trade.app.pay");
            data.put("alipayWap", "https://pay.example/alipay/wap?" + pay + "&method=alipay.trade.wap.pay");
            return Envelope.ok(data);
        });
        // Move-car shift: the reasons a requester may give when cancelling, and the cancel itself.
        s.route("GET", "movecar/cancel_reasons", c -> Envelope.ok(s.store.table("movecar_cancel_reasons")));
        s.route("POST", "movecar/shift/{shiftId}/cancel_reason", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject shift = AccountRoutes.row(s.store.table("movecar_shifts"), "shiftId", c.path("shiftId"));
            if (shift == null || !shift.getString("uid").equals(u.getString("uid"))) return Envelope.error(6043, "挪车申请不存在");
            // The reason comes with the cancel or just after it (movecar/shift/{id}/cancel).
            if (!"calling".equals(shift.getString("status")) && !"cancelled".equals(shift.getString("status"))) {
                return Envelope.error(6044, "挪车已结束");
            }
            JSONObject body = JSON.parseObject(c.text());
            if (AccountRoutes.row(s.store.table("movecar_cancel_reasons"), "reasonId", body.get("cancelReasonId")) == null) {
                return Envelope.error(6045, "请选择取消原因");
            }
            shift.put("status", "cancelled");
            shift.put("cancelReasonId", body.getIntValue("cancelReasonId"));
            shift.put("cancelReasonExtra", body.getString("cancelReasonExtra"));
            return Envelope.ok(null);
        });
    }
}
