// Part of the backend stand-in: the lawyer consultation service (律师服务) and notarial entrusts (委托公证) through
// PelnoRaApi.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class LegalRoutes {
    private LegalRoutes() {
    }

    static void register(BackendServer s) {
        // Only a practising lawyer on the register (matched by the bound ID number) may use the service.
        s.route("GET", "ningbo/lawyer/verification", CertifyRoutes.signedIn(s, (c, u) -> {
            return lawyer(s, u) == null ? Envelope.error(6101, "您不是在册执业律师，暂不能使用律师服务") : Envelope.ok(null);
        }));
        s.route("GET", "ningbo/lawyer/notice", CertifyRoutes.signedIn(s, (c, u) -> Envelope.ok(s.store.table("lawyer_notices").get(0))));
        // The lawyer's name and number, and the kinds of case one can consult on.
        s.route("GET", "ningbo/lawyer/caseIndexInfo", CertifyRoutes.signedIn(s, (c, u) -> {
            JSONObject lawyer = lawyer(s, u);
            if (lawyer == null) return Envelope.error(6101, "您不是在册执业律师，暂不能使用律师服务");
            JSONObject data = new JSONObject();
            data.put("realName", lawyer.getString("name"));
            data.put("idNo", lawyer.getString("idNo"));
            data.put("isShow", true);
            JSONArray list = new JSONArray();
            for (Object o : s.store.table("lawyer_cases")) {
                JSONObject item = new JSONObject();
                item.put("id", ((JSONObject) o).get("id"));
                item.put("name", ((JSONObject) o).get("name"));
                list.add(item);
            }
            data.put("list", list);
            return Envelope.ok(data);
        }));
        s.route("GET", "ningbo/lawyer/caseQueryParam/{caseId}", CertifyRoutes.signedIn(s, (c, u) -> {
            JSONObject kind = AccountRoutes.row(s.store.table("lawyer_cases"), "id", c.path("caseId"));
            return kind == null ? Envelope.error(6102, "案件类型不存在") : Envelope.ok(kind.getJSONArray("params"));
        }));
        // A consultation: the required fields must be filled; it waits for the office's reply (type 0).
        s.route("POST", "ningbo/lawyer/submit", CertifyRoutes.signedIn(s, (c, u) -> {
            JSONObject body = JSON.parseObject(c.text());
            JSONObject kind = AccountRoutes.row(s.store.table("lawyer_cases"), "id", body.getString("caseId"));
            if (lawyer(s, u) == null || kind == null) return Envelope.error(6101, "您不是在册执业律师，暂不能使用律师服务");
            JSONObject fields = JSON.parseObject(body.getString("jsonObject"));
            String missing = CertifyRoutes.missing(kind.getJSONArray("params"), fields);
            if (missing != null) return Envelope.error(6042, missing + "不能为空");
            JSONObject apply = new JSONObject();
            apply.put("applyId", "LS" + String.format("%05d", s.store.table("lawyer_applies").size() + 1));
            apply.put("uid", u.getString("uid"));
            apply.put("caseId", kind.getString("id"));
            apply.put("caseName", kind.getString("name"));
            apply.put("fields", answers(kind.getJSONArray("params"), fields));
            apply.put("type", 0);
            apply.put("gmtCreate", CertifyRoutes.now());
            apply.put("submitted", System.currentTimeMillis());
            s.store.table("lawyer_applies").add(apply);
            return Envelope.ok("您的" + kind.getString("name") + "咨询已提交，我们将在两个工作日内答复");
        }));
        s.route("GET", "ningbo/lawyer/applyList", CertifyRoutes.signedIn(s, (c, u) -> {
            JSONArray list = new JSONArray();
            for (Object o : lawyerApplies(s, u)) {
                JSONObject a = (JSONObject) o, item = new JSONObject();
                for (String key : new String[]{"applyId", "caseName", "type", "gmtCreate", "gmtModify", "content"}) item.put(key, a.get(key));
                list.add(item);
            }
            return Envelope.ok(list);
        }));
        // One consultation: what was asked, and the reply once there is one.
        s.route("GET", "ningbo/lawyer/applyDetail/{applyId}", CertifyRoutes.signedIn(s, (c, u) -> {
            JSONObject a = AccountRoutes.row(lawyerApplies(s, u), "applyId", c.path("applyId"));
            if (a == null) return Envelope.error(6103, "申请不存在");
            JSONArray list = new JSONArray();
            list.addAll(a.getJSONArray("fields"));
            if (a.getIntValue("type") == 1) list.add(entry("答复", a.getString("content")));
            JSONObject data = new JSONObject();
            data.put("caseName", a.getString("caseName"));
            data.put("gmtCreate", a.getString("gmtCreate"));
            data.put("gmtReturn", a.getString("gmtModify"));
            data.put("list", list);
            return Envelope.ok(data);
        }));

        // The entrust notice; begin and end mark its important part within the content.
        s.route("GET", "ningbo/entrust/notice", CertifyRoutes.signedIn(s, (c, u) -> {
            JSONObject notice = (JSONObject) s.store.table("entrust_notices").getJSONObject(0).clone();
            notice.put("begin", notice.getString("content").indexOf(notice.getString("impContent")));
            notice.put("end", notice.getIntValue("begin") + notice.getString("impContent").length());
            return Envelope.ok(notice);
        }));
        s.route("GET", "ningbo/entrust/params", CertifyRoutes.signedIn(s, (c, u) -> Envelope.ok(s.store.table("entrust_params"))));
        // A new entrust: the required fields must be filled; it waits for the notary's check (status 0).
        s.route("POST", "ningbo/entrust/submit", CertifyRoutes.signedIn(s, (c, u) -> {
            String json = JSON.parseObject(c.text()).getString("jsonObject");
            JSONObject fields = JSON.parseObject(json);
            String missing = CertifyRoutes.missing(s.store.table("entrust_params"), fields);
            if (missing != null) return Envelope.error(6042, missing + "不能为空");
            JSONObject entrust = new JSONObject();
            entrust.put("id", 100 + s.store.table("entrusts").size());
            entrust.put("userId", u.getString("uid"));
            entrust.putAll(fields);
            Calendar expire = Calendar.getInstance();
            expire.add(Calendar.MONTH, Integer.parseInt(fields.getString("entrustTerm").replaceAll("\\D", "")));
            entrust.put("entrustExpireTime", new SimpleDateFormat("yyyy-MM-dd").format(expire.getTime()));
            entrust.put("dataJson", json);
            entrust.put("status", 0);
            entrust.put("submitted", System.currentTimeMillis());
            s.store.table("entrusts").add(entrust);
            return Envelope.ok("委托已发起，公证处核验被委托人身份后委托生效");
        }));
        // Ends an entrust that is being set up or in force.
        s.route("PUT", "ningbo/entrust/stopEntrust/{applyId}", CertifyRoutes.signedIn(s, (c, u) -> {
            JSONObject e = AccountRoutes.row(entrusts(s, u), "id", c.path("applyId"));
            if (e == null || e.getIntValue("status") > 1) return Envelope.error(6104, "该委托不能结束");
            e.put("status", 2);
            return CertifyRoutes.ok(null, "委托已结束");
        }));
    }

    /** The user's entrusts, after the notary has checked those whose time has come: the principal must be a resident. */
    static JSONArray entrusts(BackendServer s, JSONObject u) {
        JSONArray mine = AccountRoutes.rows(s.store.table("entrusts"), "userId", u.getString("uid"));
        for (Object o : mine) {
            JSONObject e = (JSONObject) o;
            if (e.getIntValue("status") != 0 || !CertifyRoutes.due(e)) continue;
            JSONObject resident = AccountRoutes.row(s.store.table("residents"), "idNo", e.getString("principalIdno"));
            if (resident != null && resident.getString("realName").equals(e.getString("principalName"))) {
                e.put("status", 1);
                e.put("entrustSuccessTime", new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
            } else {
                e.put("status", 3);
                e.put("reason", "被委托人姓名与身份证号码不符，请核对后重新发起");
            }
        }
        return mine;
    }

    /** The registered lawyer whose ID number the user has bound, or null. */
    private static JSONObject lawyer(BackendServer s, JSONObject u) {
        JSONObject attest = IdCardRoutes.verified(s, u.getString("uid"));
        return attest == null ? null : AccountRoutes.row(s.store.table("lawyers"), "idNo", attest.getString("idcard"));
    }

    /** The user's consultations, after the office has replied to those whose time has come (type 1). */
    private static JSONArray lawyerApplies(BackendServer s, JSONObject u) {
        JSONArray mine = AccountRoutes.rows(s.store.table("lawyer_applies"), "uid", u.getString("uid"));
        for (Object o : mine) {
            JSONObject a = (JSONObject) o;
            if (a.getIntValue("type") != 0 || !CertifyRoutes.due(a)) continue;
            a.put("type", 1);
            a.put("gmtModify", CertifyRoutes.now());
            a.put("content", AccountRoutes.row(s.store.table("lawyer_cases"), "id", a.getString("caseId")).getString("reply"));
        }
        return mine;
    }

    /** The filled fields as label/value pairs, in the form's order. */
    private static JSONArray answers(JSONArray params, JSONObject fields) {
        JSONArray out = new JSONArray();
        for (Object o : params) {
            JSONObject p = (JSONObject) o;
            if (fields.containsKey(p.getString("key"))) out.add(entry(p.getString("desc"), String.valueOf(fields.get(p.getString("key")))));
        }
        return out;
    }

    private static JSONObject entry(String key, String value) {
        JSONObject o = new JSONObject();
        o.put("key", key);
        o.put("value", value);
        return o;
    }
}
