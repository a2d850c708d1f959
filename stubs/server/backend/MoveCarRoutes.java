// Part of the backend stand-in: the move-car shift of PelnoRaApi (a request to a car's owner to move it), and the api2
// shift a move-car push opens, with the talk between requester and owner (its end is Api2CarRoutes'
// car/shift/complete). The call to the owner is the server's telephony, not had here: a shift waits at "calling"
// until the owner's answer is written to its row (shiftStatus 21 and gmtCallSuccess; for an api2 shift, status 3 and
// answered_at), as the telephony would write it.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

final class MoveCarRoutes {
    /** Shift statuses: calling the owner, no owner to call, connecting a second call, the owner answered. */
    static final int CALLING = 10;
    static final int UNCONTACT = 11;
    static final int CONNECTING = 20;
    static final int CONNECTED = 21;

    private MoveCarRoutes() {
    }

    static void register(BackendServer s) {
        // What the request form needs, and the user's shift still open, if any.
        s.route("GET", "movecar/shift", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject status = (JSONObject) s.store.table("movecar_settings").getJSONObject(0).clone();
            status.put("userPhone", u.getString("user_phone"));
            status.put("hasOwnCar", AccountRoutes.row(s.store.table("cars"), "ownerUid", u.getString("uid")) == null ? 0 : 1);
            JSONObject open = null;
            for (Object o : AccountRoutes.rows(s.store.table("movecar_shifts"), "uid", u.getString("uid"))) {
                if ("calling".equals(((JSONObject) o).getString("status"))) open = (JSONObject) o;
            }
            status.put("shiftRecord", open == null ? null : record(s, open));
            return Envelope.ok(status);
        });
        // A new shift for a plate: the owner of a known car is called, an unknown plate has nobody to call.
        s.route("POST", "movecar/shift", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            for (Object o : AccountRoutes.rows(s.store.table("movecar_shifts"), "uid", u.getString("uid"))) {
                if ("calling".equals(((JSONObject) o).getString("status"))) return Envelope.error(6046, "您有正在进行的挪车");
            }
            JSONObject body = JSON.parseObject(c.text());
            JSONObject car = AccountRoutes.row(s.store.table("cars"), "plateNo", body.getString("plateNo"));
            JSONObject shift = new JSONObject(true);
            shift.put("shiftId", 801 + s.store.table("movecar_shifts").size());
            shift.put("uid", u.getString("uid"));
            shift.put("caller", u.getString("user_phone"));
            shift.put("status", "calling");
            shift.put("shiftStatus", car == null ? UNCONTACT : CALLING);
            shift.put("callTimes", 1);
            shift.put("doubleCallEnable", 1);
            shift.put("doubleCallTimes", 0);
            shift.put("gmtCreate", System.currentTimeMillis());
            for (String field : Arrays.asList("plateNo", "carType", "message", "latitude", "longitude", "address")) {
                shift.put(field, body.get(field));
            }
            shift.put("images", body.getString("imageIds"));
            s.store.table("movecar_shifts").add(shift);
            return Envelope.ok(shift.getIntValue("shiftId"));
        });
        s.route("GET", "movecar/shift/{shiftId}", c -> {
            JSONObject shift = own(s, c);
            return shift == null ? refusal(s, c) : Envelope.ok(record(s, shift));
        });
        // The requester cancels, confirms the car was moved, or says it was not.
        for (String[] end : new String[][]{{"cancel", "cancelled"}, {"finish", "finished"}, {"exit", "exited"}}) {
            s.route("GET", "movecar/shift/{shiftId}/" + end[0], c -> {
                JSONObject shift = own(s, c);
                if (shift == null) return refusal(s, c);
                if (!"calling".equals(shift.getString("status"))) return Envelope.error(6044, "挪车已结束");
                shift.put("status", end[1]);
                return Envelope.ok(record(s, shift));
            });
        }
        // One more call to the owner, once a shift.
        s.route("GET", "movecar/shift/{shiftId}/double_call", c -> {
            JSONObject shift = own(s, c);
            if (shift == null) return refusal(s, c);
            if (!"calling".equals(shift.getString("status"))) return Envelope.error(6044, "挪车已结束");
            if (shift.getIntValue("doubleCallEnable") != 1) return Envelope.error(6047, "暂不能再次呼叫车主");
            shift.put("doubleCallEnable", 0);
            shift.put("doubleCallTimes", shift.getIntValue("doubleCallTimes") + 1);
            shift.put("callTimes", shift.getIntValue("callTimes") + 1);
            shift.put("shiftStatus", CONNECTING);
            return Envelope.ok(null);
        });
        registerPushed(s);
    }

    /** The api2 shift a move-car push names (sid): the requester follows it, reminds the owner, ends it. */
    private static void registerPushed(BackendServer s) {
        // The shift's progress: status 3 (the owner answered) counts down the owner's estimated time.
        s.route("GET", "v2/car/shift/status", c -> {
            JSONObject shift = pushed(s, c);
            if (shift == null) return Envelope.error(6015, "挪车记录不存在");
            JSONObject progress = (JSONObject) shift.clone();
            progress.remove("uid");
            progress.remove("answered_at");
            long left = shift.getLongValue("answered_at") + shift.getLongValue("estimated_total") - System.currentTimeMillis() / 1000;
            progress.put("estimated_time", Math.max(0, left));
            progress.remove("comments");
            JSONObject status = new JSONObject();
            status.put("shift", progress);
            if (shift.containsKey("comments")) {
                // the owner's messages to the requester
                JSONObject talk = new JSONObject();
                talk.put("avatar", "");
                talk.put("new_comments", shift.getJSONArray("comments").stream().filter(m -> ((JSONObject) m).getIntValue("me") == 0).count());
                status.put("talk", talk);
            }
            return Envelope.ok(status);
        });
        // The talk between requester (me 1) and owner after a time (seconds); it is over once the shift ended.
        s.route("GET", "car/shift/comments", c -> {
            JSONObject shift = pushed(s, c);
            if (shift == null) return Envelope.error(6015, "挪车记录不存在");
            long last = c.param("last") == null ? 0 : Long.parseLong(c.param("last"));
            JSONArray comments = new JSONArray();
            for (Object o : shift.getJSONArray("comments")) {
                if (((JSONObject) o).getLongValue("time") > last) comments.add(o);
            }
            JSONObject talk = new JSONObject();
            talk.put("session_flag", shift.getIntValue("status") >= 5 ? 2 : 1);
            talk.put("comments", comments);
            return Envelope.ok(talk);
        });
        s.route("POST", "car/shift/comment", c -> {
            JSONObject shift = pushed(s, c);
            if (shift == null) return Envelope.error(6015, "挪车记录不存在");
            if (shift.getIntValue("status") >= 5) return Envelope.error(6049, "挪车已结束，不能留言");
            JSONObject comment = new JSONObject();
            comment.put("time", System.currentTimeMillis() / 1000);
            comment.put("content", c.param("text"));
            comment.put("me", 1);
            shift.getJSONArray("comments").add(comment);
            return Envelope.ok(comment);
        });
        // The requester's feedback on the shift: the chosen reasons (comment), own words (extra) and one to three
        // photos. Its text parts come JSON-encoded, as the app's converter writes them.
        s.route("POST", "car/shift/feedback", c -> {
            JSONObject shift = Api2AccountRoutes.find(s.store.table("car_shifts"), "sid", (String) JSON.parse(c.param("sid")));
            if (shift == null) return Envelope.error(6015, "挪车记录不存在");
            JSONObject feedback = new JSONObject();
            feedback.put("comment", JSON.parse(c.param("comment")));
            feedback.put("extra", JSON.parse(c.param("extra")));
            feedback.put("images", c.files.size());
            shift.put("feedback", feedback);
            return Envelope.ok(null);
        });
        // Reminds an owner whose time is up.
        s.route("POST", "car/shift/press", c -> {
            JSONObject shift = pushed(s, c);
            if (shift == null) return Envelope.error(6015, "挪车记录不存在");
            if (shift.getIntValue("status") != 3) return Envelope.error(6044, "当前不能提醒车主");
            shift.put("status", 4);
            shift.put("desc", "已再次提醒车主");
            return Envelope.ok(shift.getIntValue("status"));
        });
    }

    /** The signed-in account's api2 shift of the sid parameter, or null. */
    private static JSONObject pushed(BackendServer s, Call c) {
        JSONObject a = Api2AccountRoutes.account(s, c);
        JSONObject shift = Api2AccountRoutes.find(s.store.table("car_shifts"), "sid", c.param("sid"));
        return a != null && shift != null && shift.getString("uid").equals(a.getString("uid")) ? shift : null;
    }

    /** The signed-in user's shift of the path's shiftId, or null. */
    private static JSONObject own(BackendServer s, Call c) {
        JSONObject u = AccountRoutes.user(s, c);
        JSONObject shift = AccountRoutes.row(s.store.table("movecar_shifts"), "shiftId", c.path("shiftId"));
        return u != null && shift != null && shift.getString("uid").equals(u.getString("uid")) ? shift : null;
    }

    private static String refusal(BackendServer s, Call c) {
        return AccountRoutes.user(s, c) == null ? AccountRoutes.refusal(s, c) : Envelope.error(6043, "挪车申请不存在");
    }

    /** The shift as the app reads it: its status, and for an answered call the time the owner has left. */
    private static JSONObject record(BackendServer s, JSONObject shift) {
        JSONObject record = (JSONObject) shift.clone();
        record.remove("uid");
        record.remove("status");
        int status = shift.containsKey("shiftStatus") ? shift.getIntValue("shiftStatus") : CALLING;
        record.put("shiftStatus", status);
        if (status == 12 || status >= CONNECTED && status <= 24) {
            long timeout = s.store.table("movecar_settings").getJSONObject(0).getLongValue("callSuccessTimeout");
            record.put("countDownMillisecond", Math.max(0, shift.getLongValue("gmtCallSuccess") + timeout - System.currentTimeMillis()));
        }
        return record;
    }
}
