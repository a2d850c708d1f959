// Part of the backend stand-in: HK/Macau passes — a pass checked by its number and the holder's birth date or ID
// number (for an endorsement) and the progress of the holder's applications.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

final class ImmigrationRoutes {
    private ImmigrationRoutes() {
    }

    static void register(BackendServer s) {
        s.route("POST", "ja/verify/hkm_passer", c -> task(s, "verify", pass(s, c.param("passno"), c.param("cond"))));
        s.route("GET", "ja/verifyResult/hkm_passer/{sid}", c -> {
            JSONObject task = AccountRoutes.row(s.store.table("hkm_tasks"), "sid", c.path("sid"));
            JSONObject pass = task == null ? null : AccountRoutes.row(s.store.table("hkm_passes"), "passno", task.getString("passno"));
            if (pass == null) return Envelope.error(100000, "通行证信息核验未通过");
            JSONObject info = new JSONObject();
            for (String k : new String[]{"chnname", "sex", "birthday", "areacode"}) info.put(k, pass.get(k));
            JSONObject passinfo = new JSONObject();
            for (String k : new String[]{"passno", "vali", "leftdays"}) passinfo.put(k, pass.get(k));
            JSONObject business = new JSONObject();
            business.put("person", 1);
            business.put("macau", 1);
            business.put("ems", 1);
            JSONObject data = new JSONObject();
            data.put("checkid", c.path("sid"));
            data.put("info", info);
            data.put("passinfo", passinfo);
            data.put("business", business);
            return Envelope.ok(data);
        });
        s.route("POST", "ja/receipttbl/hkm_passer", c -> Envelope.ok(s.store.table("visa_windows")));
        // An endorsement application for a checked pass: accepted at once, its progress then shows under its receipt code.
        s.route("POST", "ja/commit/hkm_passer", c -> {
            JSONObject task = AccountRoutes.row(s.store.table("hkm_tasks"), "sid", c.param("checkid"));
            JSONObject window = AccountRoutes.row(s.store.table("visa_windows"), "areaCode", c.param("win_code"));
            if (task == null || task.getString("passno") == null || window == null) return Envelope.error(100000, "签注申请未通过核验");
            JSONObject application = new JSONObject();
            application.put("code", "A" + System.currentTimeMillis());
            application.put("passno", task.getString("passno"));
            application.put("passType", "hkm_passer");
            application.put("passTypeShow", "往来港澳通行证");
            application.put("statusDesc", "已受理");
            application.put("emsFlag", c.param("ems"));
            application.put("visa_type", c.param("visa_type"));
            application.put("win_code", window.getString("areaCode"));
            JSONObject step = new JSONObject();
            step.put("status", "1");
            step.put("statusDesc", "已受理");
            step.put("statusMsg", window.getString("bookJddtName"));
            step.put("statusTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
            com.alibaba.fastjson.JSONArray steps = new com.alibaba.fastjson.JSONArray();
            steps.add(step);
            application.put("statusInfos", steps);
            s.store.table("hkm_applications").add(application);
            return task(s, "commit", application);
        });
        s.route("GET", "ja/commitResult/hkm_passer/{sid}", c -> {
            JSONObject task = AccountRoutes.row(s.store.table("hkm_tasks"), "sid", c.path("sid"));
            JSONObject application = task == null ? null : AccountRoutes.row(s.store.table("hkm_applications"), "code", task.getString("code"));
            if (application == null) return Envelope.error(100000, "签注申请未通过核验");
            JSONObject data = new JSONObject();
            data.put("code", application.getString("code"));
            data.put("ems", Integer.parseInt(application.getString("emsFlag")));
            data.put("receipttbl", AccountRoutes.row(s.store.table("visa_windows"), "areaCode", application.getString("win_code")));
            com.alibaba.fastjson.JSONArray costs = new com.alibaba.fastjson.JSONArray();
            JSONObject cost = new JSONObject();
            cost.put("costDesc", "12".equals(application.getString("visa_type")) ? "团队旅游签注" : "个人旅游签注");
            cost.put("cost", 15);
            costs.add(cost);
            data.put("visaCosts", costs);
            return Envelope.ok(data);
        });
        // An application's progress, found by the pass number or its receipt code with the holder's condition.
        s.route("POST", "ja/status/hkm_passer", c -> {
            JSONObject application = null;
            for (Object o : s.store.table("hkm_applications")) {
                JSONObject a = (JSONObject) o;
                if ((a.getString("code").equals(c.param("code")) || a.getString("passno").equals(c.param("code")))
                        && pass(s, a.getString("passno"), c.param("cond")) != null) application = a;
            }
            if (application == null) return Envelope.error(6078, "未查询到办理进度，请核对证件信息");
            return task(s, "status", application);
        });
        s.route("GET", "ja/statusResult/hkm_passer/{sid}", c -> {
            JSONObject task = AccountRoutes.row(s.store.table("hkm_tasks"), "sid", c.path("sid"));
            JSONObject application = task == null ? null : AccountRoutes.row(s.store.table("hkm_applications"), "code", task.getString("code"));
            if (application == null) return Envelope.error(6078, "未查询到办理进度，请核对证件信息");
            JSONObject pass = AccountRoutes.row(s.store.table("hkm_passes"), "passno", application.getString("passno"));
            JSONObject data = (JSONObject) application.clone();
            data.put("chnName", pass.getString("chnname"));
            data.put("sex", pass.getString("sex"));
            data.put("birthday", pass.getString("birthday"));
            return Envelope.ok(data);
        });
    }

    /** The pass with the number whose holder's birth date or ID number is cond, or null. */
    private static JSONObject pass(BackendServer s, String passno, String cond) {
        JSONObject pass = AccountRoutes.row(s.store.table("hkm_passes"), "passno", passno == null ? null : passno.toUpperCase());
        return pass != null && cond != null && (cond.equals(pass.getString("birthday").replace("-", "")) || cond.equalsIgnoreCase(pass.getString("idNo"))) ? pass : null;
    }

    /** A query is answered by a task id; its result is asked for under that id. */
    private static String task(BackendServer s, String kind, JSONObject row) {
        JSONObject task = new JSONObject();
        task.put("sid", UUID.randomUUID().toString().replace("-", ""));
        task.put("kind", kind);
        if (row != null) {
            task.put("passno", row.getString("passno"));
            task.put("code", row.getString("code"));
        }
        s.store.table("hkm_tasks").add(task);
        JSONObject data = new JSONObject();
        data.put("sid", task.getString("sid"));
        return Envelope.ok(data);
    }
}
