// Part of the backend stand-in: e-certificate applications (电子证明) and the completion of an e-licence's data, through
// PelnoRaApi.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.UUID;

import javax.imageio.ImageIO;

final class CertifyRoutes {
    /** How long an office takes with an application: after this, the next read finds it dealt with. */
    static final long PROCESSING_MILLIS = 30 * 60 * 1000L;

    private CertifyRoutes() {
    }

    /** A handler for a signed-in user. */
    interface UserHandler {
        Object handle(Call c, JSONObject user) throws Exception;
    }

    /** Runs h for the signed-in user, or refuses the request as AccountRoutes does. */
    static BackendServer.Handler signedIn(BackendServer s, UserHandler h) {
        return c -> {
            JSONObject u = AccountRoutes.user(s, c);
            return u == null ? AccountRoutes.refusal(s, c) : h.handle(c, u);
        };
    }

    static void register(BackendServer s) {
        // The certificates one can apply for, with the applicant's name and number.
        s.route("GET", "ningbo/nbdzzm/index", signedIn(s, (c, u) -> {
            JSONObject attest = IdCardRoutes.verified(s, u.getString("uid"));
            if (attest == null) return Envelope.error(6030, "请先完成实名认证");
            JSONObject data = new JSONObject();
            data.putAll(s.store.table("dzzm_notices").getJSONObject(0));
            data.put("realName", attest.getString("name"));
            data.put("idNo", attest.getString("idcard"));
            JSONArray list = new JSONArray();
            for (Object o : s.store.table("dzzm_types")) {
                JSONObject item = new JSONObject();
                for (String key : new String[]{"id", "zmmc", "sort"}) item.put(key, ((JSONObject) o).get(key));
                list.add(item);
            }
            data.put("dzzmList", list);
            return Envelope.ok(data);
        }));
        // Whether a certificate is being issued: error 0 (with the notice as data) means issuing is closed.
        s.route("GET", "ningbo/nbdzzm/sms/{dzzmId}", signedIn(s, (c, u) -> {
            JSONObject type = AccountRoutes.row(s.store.table("dzzm_types"), "id", c.path("dzzmId"));
            if (type == null) return Envelope.error(6040, "证明不存在");
            return type.getBooleanValue("issuing") ? Envelope.error(1, "正常签发") : Envelope.ok(type.getString("closedNotice"));
        }));
        // The application form of a certificate.
        s.route("GET", "ningbo/nbdzzm/detail/{dzzmId}", signedIn(s, (c, u) -> {
            JSONObject type = AccountRoutes.row(s.store.table("dzzm_types"), "id", c.path("dzzmId"));
            JSONObject attest = IdCardRoutes.verified(s, u.getString("uid"));
            if (type == null) return Envelope.error(6040, "证明不存在");
            JSONObject data = new JSONObject();
            data.put("zmName", type.getString("zmmc"));
            data.put("shortName", type.getString("shortName"));
            data.put("realName", attest == null ? null : attest.getString("name"));
            data.put("idNo", attest == null ? null : attest.getString("idcard"));
            data.put("paramsList", type.getJSONArray("params"));
            return Envelope.ok(data);
        }));
        // 777 while an application of the user for this certificate is still being processed.
        s.route("GET", "ningbo/nbdzzm/existsApply/{dzzmId}", signedIn(s, (c, u) -> {
            for (Object o : applies(s, u)) {
                JSONObject a = (JSONObject) o;
                if (a.getString("dzzmId").equals(c.path("dzzmId")) && a.getIntValue("status") == 1) {
                    return Envelope.error(777, "您已提交过该证明的申请，请等待处理结果");
                }
            }
            return Envelope.ok(null);
        }));
        // A new application: every required field of the form must be filled; it starts being processed (status 1).
        s.route("POST", "ningbo/nbdzzm/submitApply", signedIn(s, (c, u) -> {
            JSONObject body = JSON.parseObject(c.text());
            JSONObject type = AccountRoutes.row(s.store.table("dzzm_types"), "id", body.getString("dzzmId"));
            if (type == null || !type.getBooleanValue("issuing")) return Envelope.error(6041, "该证明暂停签发");
            JSONObject fields = JSON.parseObject(body.getString("jsonObject"));
            String missing = missing(type.getJSONArray("params"), fields);
            if (missing != null) return Envelope.error(6042, missing + "不能为空");
            JSONObject apply = new JSONObject();
            apply.put("applyId", "ZM" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", s.store.table("dzzm_applies").size() + 1));
            apply.put("uid", u.getString("uid"));
            apply.put("dzzmId", type.getString("id"));
            apply.put("zmName", type.getString("zmmc"));
            apply.put("fields", fields);
            apply.put("status", 1);
            apply.put("applyTime", now());
            apply.put("submitted", System.currentTimeMillis());
            s.store.table("dzzm_applies").add(apply);
            return Envelope.ok("您的" + type.getString("zmmc") + "申请已提交，受理编号" + apply.getString("applyId") + "，请留意办理进度");
        }));
        // The user's applications, each as the office has dealt with it so far.
        s.route("GET", "ningbo/nbdzzm/personalApply", signedIn(s, (c, u) -> {
            JSONArray list = new JSONArray();
            for (Object o : applies(s, u)) {
                JSONObject a = (JSONObject) o;
                JSONObject item = new JSONObject();
                for (String key : new String[]{"applyId", "zmName", "status", "applyTime", "dealTime", "refuseReason"}) item.put(key, a.get(key));
                list.add(item);
            }
            return Envelope.ok(list);
        }));
        // The QR code of an issued certificate; each call issues a fresh code, which a scan is checked against.
        s.route("GET", "ningbo/nbdzzm/qrcode/{applyId}", signedIn(s, (c, u) -> {
            JSONObject a = issued(s, u, c.path("applyId"));
            if (a == null) return Envelope.error(6043, "证明尚未签发");
            JSONObject code = new JSONObject();
            code.put("applyId", a.getString("applyId"));
            code.put("qrcode", "NBDZZM|" + a.getString("applyId") + "|" + UUID.randomUUID().toString().replace("-", ""));
            s.store.table("dzzm_qrcodes").add(code);
            JSONObject data = new JSONObject();
            data.put("dzzmId", a.getString("dzzmId"));
            data.put("name", a.getString("zmName"));
            data.put("qrcodeType", 1);
            data.put("qrcode", code.getString("qrcode"));
            return Envelope.ok(data);
        }));
        // The pages of an issued certificate, each a PNG as a data URL; it can be sent by e-mail.
        s.route("GET", "ningbo/nbdzzm/showpdf/{applyId}", signedIn(s, (c, u) -> {
            JSONObject a = issued(s, u, c.path("applyId"));
            if (a == null) return Envelope.error(6043, "证明尚未签发");
            JSONArray pages = new JSONArray();
            pages.add("data:image/png;base64," + Base64.getEncoder().encodeToString(page(a)));
            JSONObject data = new JSONObject();
            data.put("dzzmId", a.getString("dzzmId"));
            data.put("name", a.getString("zmName"));
            data.put("base64", pages);
            data.put("count", pages.size());
            data.put("isShow", true);
            return Envelope.ok(data);
        }));
        // Sends an issued certificate to an e-mail address.
        s.route("POST", "ningbo/nbdzzm/sendemail", signedIn(s, (c, u) -> {
            JSONObject body = JSON.parseObject(c.text());
            JSONObject a = issued(s, u, body.getString("applyId"));
            if (a == null) return Envelope.error(6043, "证明尚未签发");
            if (!String.valueOf(body.getString("email")).matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Envelope.error(6044, "邮箱格式不正确");
            JSONObject mail = new JSONObject();
            mail.put("applyId", a.getString("applyId"));
            mail.put("email", body.getString("email"));
            s.store.table("dzzm_emails").add(mail);
            return Envelope.ok(null);
        }));
        // Completes the user's e-licence of one type with the fields a licence of that type asks for (ElicenceRoutes
        // answers status 1 with them until then); it can then be shown.
        s.route("POST", "ningbo/credentials_V3/bind/{type}", signedIn(s, (c, u) -> {
            JSONObject fields = JSON.parseObject(c.text());
            JSONObject type = AccountRoutes.row(s.store.table("elicence_types"), "type", c.path("type"));
            if (type == null || IdCardRoutes.verified(s, u.getString("uid")) == null) return Envelope.error(6061, "请先完成实名认证");
            for (Object o : AccountRoutes.rows(s.store.table("elicence_fields"), "licence", c.path("type"))) {
                String value = fields.getString(((JSONObject) o).getString("key"));
                if (value == null || value.isEmpty()) return Envelope.error(6061, "请完善证件信息");
            }
            JSONObject licence = ElicenceRoutes.licence(s, u.getString("uid"), c.path("type"));
            if (licence == null) {
                licence = new JSONObject();
                licence.put("uid", u.getString("uid"));
                licence.put("type", type.getString("type"));
                licence.put("name", type.getString("name"));
                licence.put("pages", 1);
                s.store.table("elicences").add(licence);
            }
            licence.put("fields", fields);
            JSONObject data = new JSONObject();
            data.put("status", 2);
            return Envelope.ok(data);
        }));
        LegalRoutes.register(s);
    }

    /** The envelope of a success whose message the app shows. */
    static String ok(Object data, String message) {
        JSONObject o = JSONObject.parseObject(Envelope.ok(data));
        o.put("message", message);
        return o.toJSONString();
    }

    /** The user's certificate applications, after the office has dealt with those whose time has come (issued). */
    private static JSONArray applies(BackendServer s, JSONObject u) {
        JSONArray mine = AccountRoutes.rows(s.store.table("dzzm_applies"), "uid", u.getString("uid"));
        for (Object o : mine) {
            JSONObject a = (JSONObject) o;
            if (a.getIntValue("status") == 1 && due(a)) {
                a.put("status", 2);
                a.put("dealTime", now());
            }
        }
        return mine;
    }

    /** The user's issued application with this id, or null. */
    private static JSONObject issued(BackendServer s, JSONObject u, String applyId) {
        for (Object o : applies(s, u)) {
            JSONObject a = (JSONObject) o;
            if (a.getString("applyId").equals(applyId) && a.getIntValue("status") == 2) return a;
        }
        return null;
    }

    /** Whether a submitted row has waited the processing time. */
    static boolean due(JSONObject row) {
        return System.currentTimeMillis() - row.getLongValue("submitted") >= PROCESSING_MILLIS;
    }

    /** The description of the first required field of the form (uiType 4 is a note) left empty, or null. */
    static String missing(JSONArray params, JSONObject fields) {
        for (Object o : params) {
            JSONObject p = (JSONObject) o;
            if (p.getIntValue("necessary") == 1 && p.getIntValue("uiType") != 4 && fields.getString(p.getString("key")) == null) {
                return p.getString("desc");
            }
        }
        return null;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** A certificate page: the certificate's name, its number and the applicant's answers, drawn on white. */
    private static byte[] page(JSONObject apply) throws java.io.IOException {
        BufferedImage image = new BufferedImage(210, 297, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.fillRect(0, 0, 210, 297);
        g.setColor(java.awt.Color.BLACK);
        int y = 30;
        g.drawString(apply.getString("zmName"), 20, y);
        g.drawString(apply.getString("applyId"), 20, y += 20);
        for (String key : apply.getJSONObject("fields").keySet()) g.drawString(key + ": " + apply.getJSONObject("fields").get(key), 20, y += 20);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
