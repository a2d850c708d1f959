// Part of the backend stand-in: the e-licence wallet of a verified user (licences issued from the attested identity,
// their codes, unbinding), nationalities, the social-security card and the CTID network identity's codes.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.UUID;

import javax.imageio.ImageIO;

final class ElicenceRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private ElicenceRoutes() {
    }

    private static JSONArray holder(JSONObject attest) {
        JSONArray lines = new JSONArray();
        lines.add("姓名：" + attest.getString("name"));
        lines.add("证件号码：" + attest.getString("idcard"));
        return lines;
    }

    static void register(BackendServer s) {
        // Every licence type the wallet offers; "existed" when the user holds it. The first one heads the wallet.
        s.route("GET", "ningbo/credentials_V5/list_V5", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONArray list = new JSONArray();
            JSONObject attest = IdCardRoutes.verified(s, u.getString("uid"));
            for (Object o : s.store.table("elicence_types")) {
                JSONObject type = (JSONObject) ((JSONObject) o).clone();
                boolean held = licence(s, u.getString("uid"), type.getString("type")) != null;
                type.put("existed", held ? 1 : 0);
                // A held licence's card lists its holder.
                if (held && attest != null) type.put("otherInfo", holder(attest));
                type.put("smallImg", s.baseUrl() + "ningbo/credentials_V5/image/" + type.getString("type"));
                list.add(type);
            }
            return Envelope.ok(list);
        });
        // A licence's codes: issued from the user's verified identity on the first query.
        s.route("GET", "ningbo/credentials_V5/{type}", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            String uid = u.getString("uid");
            JSONObject attest = IdCardRoutes.verified(s, uid);
            JSONObject type = AccountRoutes.row(s.store.table("elicence_types"), "type", c.path("type"));
            JSONObject data = new JSONObject();
            JSONObject licence = licence(s, uid, c.path("type"));
            if (type == null || attest == null || (licence == null && AccountRoutes.row(unbound(s, uid), "type", c.path("type")) != null)) {
                data.put("status", 3);
                data.put("msg", type == null ? "暂不支持该证照" : attest == null ? "请先完成实名认证" : "解绑后30天内不可重新申领");
                return Envelope.ok(data);
            }
            // A type that asks the user for more than the identity gives (its fields) asks for them first.
            JSONArray fields = AccountRoutes.rows(s.store.table("elicence_fields"), "licence", c.path("type"));
            if (!fields.isEmpty() && (licence == null || !licence.containsKey("fields"))) {
                data.put("status", 1);
                data.put("fieldList", fields);
                return Envelope.ok(data);
            }
            if (licence == null) {
                licence = new JSONObject();
                licence.put("uid", uid);
                licence.put("type", type.getString("type"));
                licence.put("name", type.getString("name"));
                licence.put("pages", 1);
                s.store.table("elicences").add(licence);
            }
            JSONObject code = new JSONObject();
            code.put("status", 1);
            code.put("qrcode", type.getString("type").toUpperCase() + attest.getString("idcard") + "-" + RANDOM.nextInt(1000000));
            code.put("qrcodeType", 0);
            code.put("realName", attest.getString("name"));
            code.put("idNo", attest.getString("idcard"));
            code.put("cardName", licence.getString("name"));
            code.put("isUnbind", 1);
            code.put("isHaveOriginalScript", licence.getIntValue("pages") > 0);
            code.put("detailList", holder(attest));
            code.put("otherInfo", holder(attest));
            // The same code to show by scanning (扫码亮证), drawn by the app (type 1).
            JSONObject cert = new JSONObject();
            for (String k : new String[]{"qrcode", "isUnbind", "cardName", "idNo"}) cert.put(k, code.get(k));
            cert.put("qrcodeType", 1);
            JSONArray certCodes = new JSONArray();
            certCodes.add(cert);
            code.put("certCodes", certCodes);
            JSONArray codes = new JSONArray();
            codes.add(code);
            data.put("status", 2);
            data.put("codeList", codes);
            return Envelope.ok(data);
        });
        // A licence's card picture: a plain card of the type's own colour.
        s.route("GET", "ningbo/credentials_V5/image/{type}", c -> {
            BufferedImage card = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
            Graphics g = card.getGraphics();
            g.setColor(new Color(0x2F6FD8 ^ (c.path("type").hashCode() & 0x3F3F3F)));
            g.fillRect(0, 0, 160, 100);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(card, "png", png);
            return png.toByteArray();
        });
        s.route("POST", "ningbo/credentials_V3/unbind/{type}", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject licence = licence(s, u.getString("uid"), c.path("type"));
            if (licence == null) return Envelope.error(6060, "未领取该证照");
            s.store.table("elicences").remove(licence);
            s.store.table("elicences_unbound").add(licence);
            return Envelope.ok(null);
        });
        // The originals of a licence the user holds are sent to an address.
        s.route("POST", "ningbo/credentials_V5/email", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject body = JSONObject.parseObject(c.text());
            if (licence(s, u.getString("uid"), body.getString("type")) == null) return Envelope.error(6060, "未领取该证照");
            if (body.getString("email") == null || !body.getString("email").contains("@")) return Envelope.error(6061, "邮箱格式不对");
            body.put("uid", u.getString("uid"));
            s.store.table("elicence_emails").add(body);
            return Envelope.ok(null);
        });
        // A foreigner's passport: checked against the exit-entry records, then the face against the passport's photo;
        // a match issues the foreigner's e-licence.
        s.route("POST", "ningbo/credentials_V3/passport/getPassportInfo", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject body = JSONObject.parseObject(c.text());
            JSONObject check = new JSONObject();
            check.put("uid", u.getString("uid"));
            check.put("sid", UUID.randomUUID().toString().replace("-", ""));
            for (Object o : s.store.table("foreign_passports")) {
                JSONObject p = (JSONObject) o;
                if (p.getString("nationality").equals(body.getString("nationality")) && p.getString("passportNO").equals(body.getString("passportNO"))) {
                    check.put("passportNO", p.getString("passportNO"));
                }
            }
            s.store.table("passport_checks").add(check);
            JSONObject data = new JSONObject();
            data.put("sid", check.getString("sid"));
            return Envelope.ok(data);
        });
        s.route("GET", "ningbo/credentials_V5/passport/{sid}", c -> {
            JSONObject check = AccountRoutes.row(s.store.table("passport_checks"), "sid", c.path("sid"));
            if (check == null || check.getString("passportNO") == null) return Envelope.error(6062, "未查询到该护照的入境记录");
            return Envelope.ok(null);
        });
        s.route("POST", "ningbo/credentials_V3/passport/faceVerify", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject check = null;
            for (Object o : AccountRoutes.rows(s.store.table("passport_checks"), "uid", u.getString("uid"))) check = (JSONObject) o;
            JSONObject passport = check == null ? null : AccountRoutes.row(s.store.table("foreign_passports"), "passportNO", check.getString("passportNO"));
            byte[] face = IdCardRoutes.decode(JSONObject.parseObject(c.text()).getString("imgBase64"));
            if (passport == null || !IdCardRoutes.faceMatches(passport, face)) return Envelope.error(6041, "人脸与护照照片不符，请重新验证");
            JSONObject licence = licence(s, u.getString("uid"), "nbpassport");
            if (licence == null) {
                licence = new JSONObject();
                licence.put("uid", u.getString("uid"));
                licence.put("type", "nbpassport");
                licence.put("name", "外国人电子证照");
                licence.put("pages", 0);
                s.store.table("elicences").add(licence);
            }
            JSONObject bean = new JSONObject();
            bean.put("type", "nbpassport");
            bean.put("name", "外国人电子证照");
            bean.put("requestType", 1);
            bean.put("existed", 1);
            bean.put("realName", passport.getString("name"));
            bean.put("idNo", passport.getString("passportNO"));
            bean.put("smallImg", s.baseUrl() + "ningbo/credentials_V5/image/nbpassport");
            JSONObject o = JSONObject.parseObject(Envelope.ok(bean));
            o.put("message", "验证通过");
            return o.toJSONString();
        });
        // Licences shown as a page of their own (request type 0): the page's address.
        s.route("GET", "ningbo/getResidentCard/{type}", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            return Envelope.ok(s.baseUrl() + "h5/elicence/" + c.path("type") + ".html");
        });
        s.route("POST", "common/cert/location", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject shown = new JSONObject();
            shown.put("uid", u.getString("uid"));
            shown.putAll(c.params);
            s.store.table("cert_locations").add(shown);
            return Envelope.ok(null);
        });
        s.route("GET", "ningbo/credentials_V3/getNationalityList", c -> {
            JSONObject data = new JSONObject();
            data.put("nationalityList", s.store.table("nationalities"));
            return Envelope.ok(data);
        });
        // The social-security card: the user's card and its functions; a card is bound with the card service's sign.
        s.route("GET", "ningbo/credentials_V3/sbk/exist", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject card = AccountRoutes.row(s.store.table("sbk_cards"), "uid", u.getString("uid"));
            if (card == null) return Envelope.error(900032, "未绑定社保卡");
            JSONObject data = (JSONObject) card.clone();
            data.put("menu", s.store.table("sbk_menus"));
            return Envelope.ok(data);
        });
        s.route("POST", "token/sbkSign", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject attest = IdCardRoutes.verified(s, u.getString("uid"));
            if (attest == null) return Envelope.error(6030, "请先完成实名认证");
            JSONObject data = new JSONObject();
            data.put("channelNo", "NB-SBK");
            data.put("sign", UUID.randomUUID().toString().replace("-", ""));
            data.put("name", attest.getString("name"));
            data.put("sfzhm", attest.getString("idcard"));
            return Envelope.ok(data);
        });
        s.route("POST", "ningbo/credentials_V3/sbk/bind", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject attest = IdCardRoutes.verified(s, u.getString("uid"));
            if (attest == null || c.param("signNo") == null) return Envelope.error(6030, "社保卡绑定失败");
            JSONObject card = new JSONObject();
            card.put("uid", u.getString("uid"));
            card.put("idNo", attest.getString("idcard"));
            card.put("realName", attest.getString("name"));
            card.put("qfh", c.param("signNo"));
            s.store.table("sbk_cards").add(card);
            JSONObject o = JSONObject.parseObject(Envelope.ok(card));
            o.put("message", "社保卡绑定成功");
            return o.toJSONString();
        });
        s.route("GET", "ningbo/credentials_V3/sbk/menu/{functionType}", c -> {
            JSONObject menu = AccountRoutes.row(s.store.table("sbk_menus"), "menuId", c.path("functionType"));
            if (menu == null) return Envelope.error(6060, "暂不支持该功能");
            JSONObject data = new JSONObject();
            data.put("isSDK", false);
            data.put("url", menu.getString("url"));
            return Envelope.ok(data);
        });
        // CTID: each step is a token issued for a business serial number; the code is made of the user's CTID.
        s.route("GET", "idcard/anxi/authenticationDownloadApply", c -> issue(s, c, "auth"));
        s.route("POST", "idcard/anxi/createCodeApply", c -> issue(s, c, "code"));
        s.route("POST", "idcard/anxi/authenticationDownload", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject ctid = ctidOf(s, u, c.param("businessSerialNumber"), c.param("idcardAuthData"));
            if (ctid == null) return Envelope.error(6199, "请先验证手机号");
            JSONObject data = new JSONObject();
            data.put("ctidInfo", ctid.getString("ctidInfo"));
            return Envelope.ok(data);
        });
        s.route("POST", "idcard/anxi/createCode", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject ctid = ctidOf(s, u, c.param("businessSerialNumber"), c.param("checkData"));
            if (ctid == null) return Envelope.error(6198, "网络身份凭证无效");
            JSONObject data = new JSONObject();
            data.put("imgStream", "CTID:" + ctid.getString("ctidInfo") + ":" + c.param("businessSerialNumber"));
            return Envelope.ok(data);
        });
    }

    static JSONObject licence(BackendServer s, String uid, String type) {
        for (Object o : AccountRoutes.rows(s.store.table("elicences"), "uid", uid)) {
            if (((JSONObject) o).getString("type").equals(type)) return (JSONObject) o;
        }
        return null;
    }

    private static JSONArray unbound(BackendServer s, String uid) {
        return AccountRoutes.rows(s.store.table("elicences_unbound"), "uid", uid);
    }

    private static String issue(BackendServer s, Call c, String step) {
        JSONObject u = AccountRoutes.user(s, c);
        if (u == null) return AccountRoutes.refusal(s, c);
        JSONObject token = new JSONObject();
        token.put("uid", u.getString("uid"));
        token.put("step", step);
        token.put("randomNumber", String.format("%08d", RANDOM.nextInt(100000000)));
        token.put("businessSerialNumber", UUID.randomUUID().toString().replace("-", ""));
        s.store.table("ctid_tokens").add(token);
        JSONObject data = new JSONObject();
        data.put("randomNumber", token.getString("randomNumber"));
        data.put("businessSerialNumber", token.getString("businessSerialNumber"));
        return Envelope.ok(data);
    }

    /**
     * The user's CTID when the SDK's data answers the token issued for the serial number and names that CTID
     * (the SDK's data is JSON with "random" and "ctidInfo").
     */
    private static JSONObject ctidOf(BackendServer s, JSONObject u, String serial, String sdkData) {
        JSONObject token = AccountRoutes.row(s.store.table("ctid_tokens"), "businessSerialNumber", serial);
        JSONObject ctid = AccountRoutes.row(s.store.table("ctids"), "uid", u.getString("uid"));
        if (token == null || ctid == null || sdkData == null || !token.getString("uid").equals(u.getString("uid"))) return null;
        JSONObject data;
        try {
            data = JSONObject.parseObject(sdkData);
        } catch (RuntimeException e) {
            return null;
        }
        return token.getString("randomNumber").equals(data.getString("random"))
                && ctid.getString("ctidInfo").equals(data.getString("ctidInfo")) ? ctid : null;
    }
}
