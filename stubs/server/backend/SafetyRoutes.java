// Part of the backend stand-in: alarms, the wanted list and its clues, lost children, police stations, feedback,
// the service guide's detail and search, and pay-by-code.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

final class SafetyRoutes {
    /** Rows per page of the wanted list and of "my clues". */
    private static final int WARRANTS_PER_PAGE = 10;
    /** Bounty ranges in yuan, by the index the list's filter sends (0: any). */
    private static final int[][] BOUNTY_RANGES = {{0, Integer.MAX_VALUE}, {0, 10000}, {10000, 50000}, {50000, 100000}, {100000, Integer.MAX_VALUE}};

    private SafetyRoutes() {
    }

    static void register(BackendServer s) {
        // An alarm: its text (the SMS the user sends to 110) and its files, kept for the signed-in user.
        s.route("POST", "alarm", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            if (isEmpty(c.param("content"))) return Envelope.error(6030, "报警内容为空");
            JSONObject alarm = fields(c);
            alarm.put("uid", a.getString("uid"));
            alarm.put("files", c.files.size());
            s.store.table("alarms").add(alarm);
            return Envelope.ok(null);
        });
        // A video or photo report: the uploaded file ids and the reporter's phone.
        s.route("POST", "alarm/files", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject report = JSON.parseObject(c.text());
            if (isEmpty(report.getString("files"))) return Envelope.error(6030, "请先上传视频或照片");
            report.put("uid", u.getString("uid"));
            s.store.table("alarms").add(report);
            return Envelope.ok(null);
        });
        wanted(s);
        lostChildren(s);
        // Police stations, nearest to the asking position first.
        s.route("GET", "jw/locations", c -> {
            double lat = Double.parseDouble(c.param("lat")), lng = Double.parseDouble(c.param("lng"));
            JSONArray stations = new JSONArray();
            stations.addAll(s.store.table("police_stations"));
            stations.sort((x, y) -> Double.compare(distance((JSONObject) x, lat, lng), distance((JSONObject) y, lat, lng)));
            return Envelope.ok(stations);
        });
        // The reasons offered for a kind of feedback.
        s.route("GET", "feedback/defaultContent/{type}", c -> {
            JSONArray reasons = new JSONArray();
            for (Object o : AccountRoutes.rows(s.store.table("feedback_reasons"), "type", c.path("type"))) {
                reasons.add(((JSONObject) o).getString("reason"));
            }
            return Envelope.ok(reasons);
        });
        s.route("POST", "feedback/message", c -> {
            JSONObject feedback = JSON.parseObject(c.text());
            if (isEmpty(feedback.getString("content"))) return Envelope.error(6040, "反馈内容为空");
            JSONObject u = AccountRoutes.user(s, c);
            feedback.put("uid", u == null ? null : u.getString("uid"));
            s.store.table("feedbacks").add(feedback);
            return Envelope.ok(null);
        });
        guide(s);
        // The unified scan service: where a scanned code leads (a pay notice to its payment page, a web address to itself).
        s.route("POST", "v2/un/scan", c -> {
            String code = JSON.parseObject(c.text()).getString("code");
            JSONObject notice = AccountRoutes.row(s.store.table("pay_notices"), "ywcode", code);
            String url = notice != null ? notice.getString("payUrl") : code != null && code.matches("https?://.+") ? code : null;
            if (url == null) return Envelope.error(6100, "无法识别该二维码");
            JSONObject result = new JSONObject();
            result.put("url", url);
            return Envelope.ok(result);
        });
        // A pay code read from a notice: queued under a sid, whose result is the notice's payment page.
        s.route("POST", "ja/payment/get_note_info", c -> {
            JSONObject notice = AccountRoutes.row(s.store.table("pay_notices"), "ywcode", c.param("ywcode"));
            if (notice == null) return Envelope.error(6050, "缴款码不存在");
            JSONObject sid = new JSONObject();
            sid.put("sid", UUID.randomUUID().toString());
            sid.put("ywcode", notice.getString("ywcode"));
            s.store.table("pay_queries").add(sid);
            return Envelope.ok(sid);
        });
        s.route("GET", "ja/applyTaskResult/get_note_info_result/{sid}", c -> {
            JSONObject query = AccountRoutes.row(s.store.table("pay_queries"), "sid", c.path("sid"));
            if (query == null) return Envelope.error(6051, "查询不存在");
            JSONObject result = new JSONObject();
            result.put("payUrl", AccountRoutes.row(s.store.table("pay_notices"), "ywcode", query.getString("ywcode")).getString("payUrl"));
            return Envelope.ok(result);
        });
    }

    /** Wanted persons, filtered and paged; the clues a user reports are kept per warrant. */
    private static void wanted(BackendServer s) {
        s.route("GET", "warrants", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            int[] bounty = BOUNTY_RANGES[c.param("bounty_range") == null ? 0 : Integer.parseInt(c.param("bounty_range"))];
            JSONArray matches = new JSONArray();
            for (Object o : s.store.table("warrants")) {
                JSONObject w = (JSONObject) o;
                if (!contains(w.getString("unit"), c.param("unit")) || !contains(w.getString("birth_addr"), c.param("addr"))) continue;
                if (c.param("rank") != null && w.getIntValue("rank") != Integer.parseInt(c.param("rank"))) continue;
                if (w.getIntValue("bounty") < bounty[0] || w.getIntValue("bounty") >= bounty[1]) continue;
                if (c.param("q") != null && !contains(w.getString("target_name") + w.getString("case_desc"), c.param("q"))) continue;
                matches.add(warrant(s, w, a));
            }
            return Envelope.ok(page(matches, c.param("last_id")));
        });
        // The warrants the user gave clues on, each flagged as reported.
        s.route("GET", "warrants/clues", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            JSONArray reported = new JSONArray();
            for (Object o : s.store.table("warrants")) {
                JSONObject w = warrant(s, (JSONObject) o, a);
                if (w.getIntValue("flag") == 1) reported.add(w);
            }
            return Envelope.ok(page(reported, c.param("last_id")));
        });
        // One warrant with the clues the user gave on it.
        s.route("GET", "warrant/{id}/grouped", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            JSONObject w = AccountRoutes.row(s.store.table("warrants"), "id", c.path("id"));
            if (w == null) return Envelope.error(6060, "通缉信息不存在");
            JSONArray clues = new JSONArray();
            for (Object o : cluesOf(s, w.getString("id"), a)) {
                JSONObject clue = new JSONObject();
                clue.put("text", ((JSONObject) o).getString("text"));
                clue.put("imgs", ((JSONObject) o).getJSONArray("imgs"));
                clue.put("pos", JSON.parse(((JSONObject) o).getString("pos")));
                clues.add(clue);
            }
            JSONObject data = new JSONObject();
            data.put("warrant", warrant(s, w, a));
            data.put("clues", clues);
            return Envelope.ok(data);
        });
        // A clue on a warrant: its text, the reporter's name and phone, where it was sent from and up to four photos.
        s.route("POST", "warrant/{id}/report_at_once", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            if (AccountRoutes.row(s.store.table("warrants"), "id", c.path("id")) == null) return Envelope.error(6060, "通缉信息不存在");
            if (isEmpty(c.param("text"))) return Envelope.error(6061, "请填写线索内容");
            JSONObject clue = fields(c);
            clue.put("warrant_id", c.path("id"));
            clue.put("uid", a.getString("uid"));
            JSONArray imgs = new JSONArray();
            for (byte[] file : c.files.values()) imgs.add(keepFile(s, file));
            clue.put("imgs", imgs);
            s.store.table("warrant_clues").add(clue);
            return Envelope.ok(null);
        });
        s.route("GET", "warrant/{id}/file/{img}", c -> file(s, c.path("img")));
    }

    /** Lost children: notices, their photos, the clues people send and the owner closing the search. */
    private static void lostChildren(BackendServer s) {
        s.route("GET", "lost/children", c -> Envelope.ok(children(s, c, false)));
        s.route("GET", "lost/child/my/report", c -> {
            if (Api2AccountRoutes.account(s, c) == null) return AccountRoutes.refusal(s, c);
            return Envelope.ok(children(s, c, true));
        });
        s.route("GET", "lost/child/{id}/detail", c -> {
            JSONObject child = AccountRoutes.row(s.store.table("lost_children"), "lost_id", c.path("id"));
            if (child == null) return Envelope.error(6070, "寻人信息不存在");
            JSONObject detail = lostChild(child, Api2AccountRoutes.account(s, c));
            JSONArray clues = AccountRoutes.rows(s.store.table("lost_clues"), "lost_id", c.path("id"));
            if (!clues.isEmpty()) detail.put("clue", clues.get(clues.size() - 1));
            return Envelope.ok(detail);
        });
        // Only the one who published a notice closes it.
        s.route("POST", "lost/child/{id}/cancel", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            JSONObject child = AccountRoutes.row(s.store.table("lost_children"), "lost_id", c.path("id"));
            if (child == null || !a.getString("uid").equals(child.getString("uid"))) return Envelope.error(6071, "只能关闭自己发布的寻人信息");
            child.put("status", 1);
            return Envelope.ok(null);
        });
        s.route("GET", "lost/child/{id}/clues", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            JSONArray clues = new JSONArray();
            for (Object o : AccountRoutes.rows(s.store.table("lost_clues"), "lost_id", c.path("id"))) {
                JSONObject clue = (JSONObject) ((JSONObject) o).clone();
                clue.put("is_owner", a != null && a.getString("uid").equals(clue.getString("uid")) ? 1 : 0);
                clues.add(clue);
            }
            JSONObject data = new JSONObject();
            data.put("clues", slice(clues, c));
            return Envelope.ok(data);
        });
        s.route("POST", "lost/child/{id}/clue/report", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            JSONObject child = AccountRoutes.row(s.store.table("lost_children"), "lost_id", c.path("id"));
            if (child == null) return Envelope.error(6070, "寻人信息不存在");
            if (child.getIntValue("status") == 1) return Envelope.error(6072, "该寻人信息已关闭");
            JSONObject clue = fields(c);
            clue.put("clue_id", "c" + (s.store.table("lost_clues").size() + 1));
            clue.put("lost_id", c.path("id"));
            clue.put("uid", a.getString("uid"));
            clue.put("report_time", now());
            clue.put("report_loc", c.param("location"));
            s.store.table("lost_clues").add(clue);
            JSONObject data = new JSONObject();
            data.put("clue_id", clue.getString("clue_id"));
            return Envelope.ok(data);
        });
        s.route("POST", "lost/child/file/upload", c -> {
            byte[] img = c.files.get("img");
            if (img == null || img.length == 0) return Envelope.error(6080, "文件为空");
            JSONObject data = new JSONObject();
            data.put("file_id", keepFile(s, img));
            return Envelope.ok(data);
        });
        s.route("POST", "lost/child/report", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            if (isEmpty(c.param("name")) || isEmpty(c.param("files"))) return Envelope.error(6073, "请填写孩子姓名并上传照片");
            JSONObject child = new JSONObject();
            child.put("lost_id", String.valueOf(700 + s.store.table("lost_children").size() + 1));
            child.put("uid", a.getString("uid"));
            child.put("name", c.param("name"));
            child.put("sex", Integer.parseInt(c.param("sex")));
            child.put("age", Integer.parseInt(c.param("age")));
            child.put("lost_time", c.param("time"));
            child.put("lost_loc", c.param("location"));
            child.put("extra_info", c.param("extra_info"));
            child.put("files", c.param("files"));
            child.put("status", 0);
            s.store.table("lost_children").add(0, child);
            JSONObject data = new JSONObject();
            data.put("lost_id", child.getString("lost_id"));
            return Envelope.ok(data);
        });
        s.route("GET", "lost/child/{id}/file/{fid}", c -> file(s, c.path("fid")));
    }

    /** The service guide: one guide's detail, a search over the guides and a city's departments. */
    private static void guide(BackendServer s) {
        s.route("GET", "ja/detail/serviceGuide/{guideId}", c -> {
            JSONObject g = AccountRoutes.row(s.store.table("guides"), "guideId", c.path("guideId"));
            if (g == null) return Envelope.error(6090, "办事指南不存在");
            JSONObject detail = new JSONObject();
            JSONObject more = AccountRoutes.row(s.store.table("guide_details"), "guideId", c.path("guideId"));
            if (more != null) detail.putAll(more);
            detail.put("serviceName", g.getString("serviceName"));
            detail.put("organization", g.getString("organization"));
            return Envelope.ok(detail);
        });
        s.route("POST", "ja/query/serviceGuide", c -> {
            JSONArray found = new JSONArray();
            for (Object o : s.store.table("guides")) {
                JSONObject g = (JSONObject) o;
                if (!contains(g.getString("city"), c.param("area")) || !contains(g.getString("organization"), c.param("department"))
                        || !contains(g.getString("workTheme"), c.param("workTheme")) || !contains(g.getString("serviceName"), c.param("cond"))) continue;
                JSONObject item = new JSONObject();
                item.put("guideId", g.getString("guideId"));
                item.put("serviceName", g.getString("serviceName"));
                item.put("organization", g.getString("organization"));
                found.add(item);
            }
            return Envelope.ok(found);
        });
        s.route("POST", "ja/departments/serviceGuide", c -> {
            JSONArray departments = new JSONArray();
            for (Object o : s.store.table("guides")) {
                JSONObject g = (JSONObject) o;
                if (contains(g.getString("city"), c.param("city")) && !departments.contains(g.getString("organization"))) {
                    departments.add(g.getString("organization"));
                }
            }
            return Envelope.ok(departments);
        });
    }

    /** A warrant as the user sees it: flag 1 when they gave a clue on it. */
    private static JSONObject warrant(BackendServer s, JSONObject w, JSONObject account) {
        JSONObject out = (JSONObject) w.clone();
        out.put("flag", cluesOf(s, w.getString("id"), account).isEmpty() ? 0 : 1);
        return out;
    }

    private static JSONArray cluesOf(BackendServer s, String warrantId, JSONObject account) {
        JSONArray out = new JSONArray();
        if (account == null) return out;
        for (Object o : AccountRoutes.rows(s.store.table("warrant_clues"), "warrant_id", warrantId)) {
            if (account.getString("uid").equals(((JSONObject) o).getString("uid"))) out.add(o);
        }
        return out;
    }

    /** The page of warrants after the one whose sort_id is lastId (the first page when none). */
    private static JSONObject page(JSONArray rows, String lastId) {
        int from = 0;
        for (int i = 0; lastId != null && i < rows.size(); i++) {
            if (lastId.equals(rows.getJSONObject(i).getString("sort_id"))) from = i + 1;
        }
        JSONArray warrants = new JSONArray();
        warrants.addAll(rows.subList(from, Math.min(rows.size(), from + WARRANTS_PER_PAGE)));
        JSONObject data = new JSONObject();
        data.put("count", warrants.size());
        data.put("has_more", from + WARRANTS_PER_PAGE < rows.size() ? 1 : 0);
        data.put("warrants", warrants);
        return data;
    }

    private static JSONObject children(BackendServer s, Call c, boolean mine) {
        JSONObject a = Api2AccountRoutes.account(s, c);
        JSONArray rows = new JSONArray();
        for (Object o : s.store.table("lost_children")) {
            JSONObject child = (JSONObject) o;
            if (mine && !a.getString("uid").equals(child.getString("uid"))) continue;
            JSONObject row = lostChild(child, a);
            row.put("file_id", child.getString("files").split(",")[0]);
            rows.add(row);
        }
        JSONObject data = new JSONObject();
        data.put("children", slice(rows, c));
        return data;
    }

    /** A notice as the asking user sees it: is_owner 1 on their own. */
    private static JSONObject lostChild(JSONObject child, JSONObject account) {
        JSONObject out = (JSONObject) child.clone();
        out.remove("uid");
        out.put("is_owner", account != null && account.getString("uid").equals(child.getString("uid")) ? 1 : 0);
        return out;
    }

    /** Page "page" (from 0) of "num" rows. */
    private static JSONArray slice(JSONArray rows, Call c) {
        int num = Integer.parseInt(c.param("num")), from = Integer.parseInt(c.param("page")) * num;
        JSONArray out = new JSONArray();
        if (from < rows.size()) out.addAll(rows.subList(from, Math.min(rows.size(), from + num)));
        return out;
    }

    private static String keepFile(BackendServer s, byte[] bytes) {
        JSONObject file = new JSONObject();
        file.put("file_id", "img" + (s.store.table("report_files").size() + 1));
        file.put("bytes", bytes);
        s.store.table("report_files").add(file);
        return file.getString("file_id");
    }

    /** A photo kept here, or one uploaded through POST upload. */
    private static Object file(BackendServer s, String id) {
        JSONObject kept = AccountRoutes.row(s.store.table("report_files"), "file_id", id);
        if (kept != null) return kept.getBytes("bytes");
        JSONObject upload = AccountRoutes.row(s.store.table("uploads"), "file_id", id);
        return upload == null ? Envelope.error(6081, "文件不存在") : upload.getBytes("file");
    }

    /** The text fields of a request. */
    private static JSONObject fields(Call c) {
        JSONObject row = new JSONObject();
        row.putAll(c.params);
        return row;
    }

    private static double distance(JSONObject station, double lat, double lng) {
        return Math.hypot(station.getDoubleValue("lat") - lat, station.getDoubleValue("lng") - lng);
    }

    private static boolean contains(String value, String wanted) {
        return isEmpty(wanted) || (value != null && value.contains(wanted));
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
