// Part of the backend stand-in: api2 walk/ride moves (start, delay, reschedule, end), reported positions, trip
// histories, and the guardian relations around them (invite codes, requests, leaving).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Collections;

final class TripRoutes {
    /** A move's status: running, ended at the destination, ended elsewhere. */
    static final int RUNNING = 0;
    static final int ARRIVED = 100;
    static final int ENDED = 110;
    private static final int PAGE = 10;
    private static final SecureRandom RANDOM = new SecureRandom();

    private TripRoutes() {
    }

    static void register(BackendServer s) {
        // A new move from the context the app planned; force_end closes the move it replaces.
        s.route("POST", "move/start", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            JSONObject context = JSON.parseObject(c.param("context"));
            JSONObject pos = JSON.parseObject(c.param("pos"));
            JSONObject old = Api2AccountRoutes.find(s.store.table("move_tracks"), "move_id", c.param("force_end"));
            if (old != null && old.getString("uid").equals(a.getString("uid")) && old.getIntValue("status") == RUNNING) {
                end(old, pos, ENDED);
            }
            JSONObject move = new JSONObject(true);
            move.put("move_id", "m-" + (s.store.table("move_tracks").size() + 1));
            move.put("uid", a.getString("uid"));
            move.put("move_type", context.getIntValue("type"));
            move.put("status", RUNNING);
            move.put("start_time", context.getLongValue("start_time"));
            move.put("arrive_time", context.getLongValue("start_time") + context.getIntValue("expect"));
            move.put("delay_times", 0);
            move.put("from_pos", pos);
            move.put("curr_pos", pos);
            move.put("to_pos", context.getJSONObject("to_pos"));
            move.put("points", new JSONArray());
            move.getJSONArray("points").add(point(pos, 0));
            s.store.table("move_tracks").add(move);
            return Envelope.ok(Collections.singletonMap("move_id", move.getString("move_id")));
        });
        // The move's end time moves by the delay (seconds).
        s.route("POST", "move/{moveId}/delay", c -> {
            JSONObject move = runningMove(s, c);
            if (move == null) return refusal(s, c);
            move.put("arrive_time", move.getLongValue("arrive_time") + Long.parseLong(c.param("delay")));
            move.put("delay_times", JSON.parseObject(c.param("context")).getIntValue("delay_times"));
            return Envelope.ok(null);
        });
        // A new estimate: the move ends expect seconds after the time used so far.
        s.route("GET", "move/{moveId}/reschedule", c -> {
            JSONObject move = runningMove(s, c);
            if (move == null) return refusal(s, c);
            JSONObject context = JSON.parseObject(c.param("context"));
            move.put("arrive_time", context.getLongValue("start_time") + context.getLongValue("time_used") + Integer.parseInt(c.param("expect")));
            return Envelope.ok(null);
        });
        s.route("POST", "move/{moveId}/end", c -> {
            JSONObject move = runningMove(s, c);
            if (move == null) return refusal(s, c);
            end(move, JSON.parseObject(c.param("pos")), "1".equals(c.param("arrived")) ? ARRIVED : ENDED);
            return Envelope.ok(null);
        });
        // A position of the account; with a move id it joins that move's track.
        s.route("POST", "loc", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            JSONObject pos = JSON.parseObject(c.param("pos"));
            a.put("pos", pos);
            if (c.param("move_id") == null) return Envelope.ok(null);
            c.pathParams.put("moveId", c.param("move_id"));
            JSONObject move = runningMove(s, c);
            if (move == null) return refusal(s, c);
            move.getJSONArray("points").add(point(pos, 0));
            move.put("curr_pos", pos);
            return Envelope.ok(null);
        });
        // Trip histories, newest first, ten a page after last_move_id: the account's own, or a watched user's.
        s.route("GET", "tracks", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            return a == null ? AccountRoutes.refusal(s, c) : tracks(s, a.getString("uid"), c.param("last_move_id"));
        });
        s.route("GET", "user/{uid}/tracks", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            JSONObject g = Api2PeopleRoutes.guardian(s, c.path("uid"), a.getString("uid"));
            if (g == null || g.getIntValue("observer_status") != 2) return Envelope.error(6101, "无权查看该行程");
            return tracks(s, c.path("uid"), c.param("last_move_id"));
        });
        // The users the account watches, each with its running move if any.
        s.route("GET", "user/targets", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            JSONArray list = new JSONArray();
            for (Object o : s.store.table("guardians")) {
                JSONObject g = (JSONObject) o;
                if (!g.getString("observer_uid").equals(a.getString("uid"))) continue;
                JSONObject item = Api2PeopleRoutes.relation(Api2AccountRoutes.find(s.store.table("accounts"), "uid", g.getString("target_uid")),
                        g.getIntValue("observer_status"), g.getIntValue("target_status"));
                for (Object m : s.store.table("move_tracks")) {
                    JSONObject move = (JSONObject) m;
                    if (move.getString("uid").equals(g.getString("target_uid")) && move.getIntValue("status") == RUNNING) {
                        item.getJSONObject("relation").put("move_id", move.getString("move_id"));
                    }
                }
                list.add(item);
            }
            return Envelope.ok(list);
        });
        // Either side ends the relation between the account and the user.
        s.route("POST", "guardian/quit/{uid}", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            String me = a.getString("uid");
            String other = c.path("uid");
            boolean removed = s.store.table("guardians").removeIf(o -> pair((JSONObject) o, me, other) || pair((JSONObject) o, other, me));
            return removed ? Envelope.ok(null) : Envelope.error(6090, "没有该关注关系");
        });
        // The account's invite code: who enters it becomes the account's guardian.
        s.route("GET", "guardian/signal", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            JSONObject signal = new JSONObject();
            signal.put("signal", String.format("%06d", RANDOM.nextInt(1000000)));
            signal.put("uid", a.getString("uid"));
            s.store.table("guardian_signals").add(signal);
            return Envelope.ok(Collections.singletonMap("signal", signal.getString("signal")));
        });
        s.route("POST", "guardian/{code}/connect", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            JSONObject signal = Api2AccountRoutes.find(s.store.table("guardian_signals"), "signal", c.path("code"));
            if (signal == null) return Envelope.error(6091, "邀请码无效");
            if (signal.getString("uid").equals(a.getString("uid"))) return Envelope.error(6092, "不能守护自己");
            ask(s, signal.getString("uid"), a.getString("uid"), 2);
            return Envelope.ok(null);
        });
        // The account asks to watch the user (who accepts with guardian/audit), or refuses the user's request.
        s.route("POST", "guardian/apply/{uid}", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            JSONObject g = ask(s, c.path("uid"), a.getString("uid"), 1);
            g.put("nickname", c.param("nickname"));
            return Envelope.ok(Api2PeopleRoutes.relation(Api2AccountRoutes.find(s.store.table("accounts"), "uid", c.path("uid")),
                    g.getIntValue("observer_status"), g.getIntValue("target_status")));
        });
        s.route("POST", "guardian/deny/{uid}", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            boolean removed = s.store.table("guardians").removeIf(o -> pair((JSONObject) o, a.getString("uid"), c.path("uid"))
                    && ((JSONObject) o).getIntValue("observer_status") == 1);
            return removed ? Envelope.ok(Api2PeopleRoutes.relation(Api2AccountRoutes.find(s.store.table("accounts"), "uid", c.path("uid")), 0, 0))
                    : Envelope.error(6090, "没有待确认的请求");
        });
        // A guardian asks the device of a watched user's move for a voice recording.
        s.route("POST", "ask/{udid}/rec", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            JSONObject ask = new JSONObject();
            ask.put("udid", c.path("udid"));
            ask.put("move_id", c.param("move_id"));
            ask.put("observer_uid", a.getString("uid"));
            s.store.table("record_asks").add(ask);
            return Envelope.ok(null);
        });
    }

    /** The signed-in account's move of the path's moveId, while it runs; else null. */
    private static JSONObject runningMove(BackendServer s, Call c) {
        JSONObject a = Api2AccountRoutes.account(s, c);
        JSONObject move = Api2AccountRoutes.find(s.store.table("move_tracks"), "move_id", c.path("moveId"));
        boolean mine = a != null && move != null && move.getString("uid").equals(a.getString("uid"));
        return mine && move.getIntValue("status") == RUNNING ? move : null;
    }

    private static String refusal(BackendServer s, Call c) {
        if (Api2AccountRoutes.account(s, c) == null) return AccountRoutes.refusal(s, c);
        JSONObject move = Api2AccountRoutes.find(s.store.table("move_tracks"), "move_id", c.path("moveId"));
        return move == null ? Envelope.error(6100, "行程不存在") : Envelope.error(6102, "行程已结束");
    }

    private static void end(JSONObject move, JSONObject pos, int status) {
        move.put("status", status);
        move.put("arrive_time", pos.getLongValue("time"));
        move.put("curr_pos", pos);
        move.getJSONArray("points").add(point(pos, 100).fluentPut("event_desc", status == ARRIVED ? "到达目的地" : "结束行程"));
    }

    private static JSONObject point(JSONObject pos, int eventType) {
        JSONObject p = new JSONObject(true);
        p.put("pos", pos);
        p.put("event_type", eventType);
        return p;
    }

    private static String tracks(BackendServer s, String uid, String lastMoveId) {
        JSONArray mine = new JSONArray();
        for (Object o : s.store.table("move_tracks")) {
            if (((JSONObject) o).getString("uid").equals(uid)) mine.add(0, o);
        }
        int from = 0;
        for (int i = 0; i < mine.size() && lastMoveId != null; i++) {
            if (mine.getJSONObject(i).getString("move_id").equals(lastMoveId)) from = i + 1;
        }
        JSONObject owner = Api2AccountRoutes.find(s.store.table("accounts"), "uid", uid);
        JSONArray moves = new JSONArray();
        for (int i = from; i < Math.min(mine.size(), from + PAGE); i++) {
            JSONObject info = (JSONObject) mine.getJSONObject(i).clone();
            info.remove("points");
            info.put("target_user", Api2PeopleRoutes.relation(owner, 0, 0).getJSONObject("user_info"));
            JSONObject history = new JSONObject();
            history.put("move_info", info);
            history.put("pos_track", mine.getJSONObject(i).getJSONArray("points"));
            moves.add(history);
        }
        JSONObject page = new JSONObject();
        page.put("count", moves.size());
        page.put("has_more", from + PAGE < mine.size());
        page.put("moves", moves);
        return Envelope.ok(page);
    }

    /** The row where observer watches (or asks to watch) target, made when missing, at the given status. */
    private static JSONObject ask(BackendServer s, String target, String observer, int status) {
        JSONObject g = Api2PeopleRoutes.guardian(s, target, observer);
        if (g == null) {
            g = new JSONObject();
            g.put("target_uid", target);
            g.put("observer_uid", observer);
            g.put("target_status", 0);
            s.store.table("guardians").add(g);
        }
        g.put("observer_status", Math.max(status, g.getIntValue("observer_status")));
        return g;
    }

    private static boolean pair(JSONObject g, String target, String observer) {
        return g.getString("target_uid").equals(target) && g.getString("observer_uid").equals(observer);
    }
}
