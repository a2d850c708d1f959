// Part of the backend stand-in: face attestation, e-licence pages and the CTID network identity through PelnoRaApi.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.UUID;

import javax.imageio.ImageIO;

final class IdentityRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private IdentityRoutes() {
    }

    static void register(BackendServer s) {
        // A face check for a name and ID number: they must be a resident's; the face vendor's request is made for them.
        s.route("POST", "v5/idcard/attest/apply", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject resident = AccountRoutes.row(s.store.table("residents"), "idNo", c.param("idNo"));
            if (resident == null || !resident.getString("realName").equals(c.param("realName"))) return Envelope.error(6022, "姓名与身份证号不符");
            JSONObject certify = new JSONObject();
            certify.put("certifyId", UUID.randomUUID().toString().replace("-", ""));
            certify.put("uid", u.getString("uid"));
            certify.put("idNo", c.param("idNo"));
            certify.put("bizCode", c.param("bizCode"));
            s.store.table("face_certifies").add(certify);
            JSONObject data = new JSONObject();
            data.put("certifyId", certify.getString("certifyId"));
            data.put("url", s.baseUrl() + "face/certify?certify_id=" + certify.getString("certifyId"));
            data.put("bizCode", certify.getString("bizCode"));
            return Envelope.ok(data);
        });
        // The original pages of the user's e-licence of one type, each a PNG as a data URL.
        s.route("GET", "ningbo/credentials_V5/original/{type}", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject licence = null;
            for (Object o : AccountRoutes.rows(s.store.table("elicences"), "uid", u.getString("uid"))) {
                if (((JSONObject) o).getString("type").equals(c.path("type"))) licence = (JSONObject) o;
            }
            if (licence == null) return Envelope.error(6060, "未领取该证照");
            JSONArray pages = new JSONArray();
            for (int i = 0; i < licence.getIntValue("pages"); i++) {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "png", png);
                pages.add("data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()));
            }
            JSONObject data = new JSONObject();
            data.put("dzzmId", c.path("type"));
            data.put("name", licence.getString("name"));
            data.put("base64", pages);
            data.put("count", pages.size());
            return Envelope.ok(data);
        });
        // CTID: a code is sent to the phone for one business serial number; the code typed back is checked against it.
        s.route("POST", "idcard/anxi/genVerifyCode", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject sms = new JSONObject();
            sms.put("phone", c.param("phone"));
            sms.put("businessSerialNumber", c.param("businessSerialNumber"));
            sms.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
            s.store.table("ctid_codes").add(sms);
            JSONObject o = JSONObject.parseObject(Envelope.ok(null));
            o.put("message", "验证码已发送");
            return o.toJSONString();
        });
        s.route("POST", "idcard/anxi/fetchVerifyCode", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject sent = null;
            for (Object o : AccountRoutes.rows(s.store.table("ctid_codes"), "phone", c.param("phone"))) {
                if (((JSONObject) o).getString("businessSerialNumber").equals(c.param("businessSerialNumber"))) sent = (JSONObject) o;
            }
            if (sent == null || !sent.getString("code").equals(c.param("vcode"))) return Envelope.error(6003, "验证码错误");
            JSONObject ctid = AccountRoutes.row(s.store.table("ctids"), "uid", u.getString("uid"));
            JSONObject data = new JSONObject();
            data.put("ctidInfo", ctid.getString("ctidInfo"));
            data.put("ctidIndex", ctid.getString("ctidIndex"));
            data.put("ctidName", ctid.getString("ctidName"));
            data.put("result", 4);
            data.put("ctidStatus", 4);
            return Envelope.ok(data);
        });
    }
}
