// Part of the backend stand-in: real-name identity — checks of a name and ID number, the user's attestation and
// its review, ID-card recognition (the card's machine-readable code) and face comparison with the resident's record.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.UUID;

import javax.imageio.ImageIO;

final class IdCardRoutes {
    /** Checks of other people's identity one user may make. */
    static final int MAX_CHECKS = 3;

    private IdCardRoutes() {
    }

    static void register(BackendServer s) {
        s.route("GET", "v3/idcard/attest/apply/status", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            return Envelope.ok(status(s, u.getString("uid")));
        });
        // A check of someone's name and number (with an optional photo of the face); the result is kept for the push.
        s.route("POST", "idcard/check/apply", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            String uid = u.getString("uid");
            if (checksLeft(s, uid) <= 0) return Envelope.error(6031, "验证次数已用完");
            JSONObject resident = resident(s, c.param("idcard"));
            boolean fit = resident != null && resident.getString("realName").equals(c.param("name"));
            byte[] img = c.files.get("img1");
            JSONObject check = new JSONObject();
            check.put("uid", uid);
            check.put("sid", UUID.randomUUID().toString().replace("-", ""));
            check.put("name", c.param("name"));
            String idcard = c.param("idcard");
            check.put("idcard", idcard.substring(0, 3) + idcard.substring(idcard.length() - 1));
            check.put("status", fit ? 1 : 2);
            check.put("status_img", img == null ? 3 : fit && faceMatches(resident, img) ? 1 : 2);
            s.store.table("id_checks").add(check);
            JSONObject data = new JSONObject();
            data.put("sid", check.getString("sid"));
            return Envelope.ok(data);
        });
        // A photo of the card sent for manual review: pending until the next status query, then verified when the
        // name and number are a resident's, else failed.
        s.route("POST", "idcard/attest/apply", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            if (c.files.get("img1") == null) return Envelope.error(6029, "请上传身份证照片");
            review(s, u.getString("uid"), c.param("name"), c.param("idcard"), 4);
            return Envelope.ok(null);
        });
        s.route("POST", "idcard/attest/appeal", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            if (c.files.get("img") == null) return Envelope.error(6029, "请上传身份证照片");
            review(s, u.getString("uid"), c.param("name"), c.param("idcard"), 4).put("phone", c.param("phone"));
            return Envelope.ok(null);
        });
        s.route("GET", "user/idcard/unbind", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            boolean removed = s.store.table("id_attests").removeIf(o -> ((JSONObject) o).getString("uid").equals(u.getString("uid")));
            return removed ? Envelope.ok(null) : Envelope.error(6030, "尚未实名认证");
        });
        // Reads the number from the code printed on the card's front; the fields are the resident's record.
        s.route("POST", "nbidcard/ocr/idcard", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject resident = c.files.get("obverse") == null ? null : resident(s, readCode(c.files.get("obverse")));
            if (resident == null || c.files.get("reverse") == null) return Envelope.error(6040, "未能识别身份证，请重新拍摄");
            JSONObject card = new JSONObject();
            for (String k : new String[]{"realName", "sex", "ethnicity", "birthday", "address", "idNo", "issuingAuthority", "issuingDate", "validUntil"}) {
                card.put(k, resident.getString(k));
            }
            return Envelope.ok(card);
        });
        // The face against the user's own attested identity.
        s.route("POST", "idcard/check/face", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject attest = verified(s, u.getString("uid"));
            JSONObject data = new JSONObject();
            data.put("status", attest != null && faceMatches(resident(s, attest.getString("idcard")), decode(c.param("face_img"))) ? 1 : 2);
            // A refusal is still answered with error 0 (the callers read the status), its message says why.
            return data.getIntValue("status") == 1 ? Envelope.ok(data) : Envelope.errorWithData(0, attest == null ? "请先完成实名认证" : "人脸比对不通过", data);
        });
        s.route("POST", "face/attest/apply", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject attest = attest(s, u.getString("uid"));
            if (attest == null || !faceMatches(resident(s, attest.getString("idcard")), decode(c.param("img_1")))) {
                return Envelope.error(6041, "人脸比对不通过");
            }
            attest.put("status", 1);
            return Envelope.ok(null);
        });
        // Real-name attestation by name, number and face: the three must be one resident's.
        s.route("POST", "v4/idcard/attest/apply", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject resident = resident(s, c.param("idNo"));
            if (resident == null || !resident.getString("realName").equals(c.param("realName"))) return Envelope.error(6022, "姓名与身份证号不符");
            if (!faceMatches(resident, decode(c.param("faceImg")))) return Envelope.error(6041, "人脸比对不通过");
            JSONObject attest = review(s, u.getString("uid"), c.param("realName"), c.param("idNo"), 1);
            attest.put("status", 1);
            attest.remove("pending");
            return Envelope.ok(null);
        });
        // A cropped face photo kept for a later comparison; its task id is the answer.
        s.route("POST", "lost/child/face/verify", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            if (image(c.files.get("img")) == null) return Envelope.error(6029, "请上传人脸照片");
            JSONObject task = new JSONObject();
            task.put("uid", u.getString("uid"));
            task.put("taskId", UUID.randomUUID().toString().replace("-", ""));
            s.store.table("face_tasks").add(task);
            return Envelope.ok(task.getString("taskId"));
        });
        // The face vendor's scan of a certify's face (from its own app): a match verifies the user as that resident.
        // The answer's data is whether the face matched.
        s.route("POST", "face/certify", c -> {
            JSONObject certify = AccountRoutes.row(s.store.table("face_certifies"), "certifyId", c.param("certify_id"));
            if (certify == null) return Envelope.error(6060, "认证不存在");
            JSONObject resident = resident(s, certify.getString("idNo"));
            boolean matched = faceMatches(resident, c.files.get("face"));
            certify.put("faceMatched", matched);
            if (matched) {
                JSONObject attest = review(s, certify.getString("uid"), resident.getString("realName"), resident.getString("idNo"), 1);
                attest.put("status", 1);
                attest.remove("pending");
            }
            return Envelope.ok(matched);
        });
        // The outcome of the user's latest face verification with the face vendor: passed when the vendor saw
        // the face of the resident the certify was made for.
        s.route("GET", "idcard/attest/result", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject certify = null;
            for (Object o : AccountRoutes.rows(s.store.table("face_certifies"), "uid", u.getString("uid"))) certify = (JSONObject) o;
            if (certify == null) return Envelope.error(6060, "没有人脸认证记录");
            boolean passed = certify.getBooleanValue("faceMatched");
            JSONObject data = new JSONObject();
            data.put("passed", passed ? "T" : "F");
            data.put("message", passed ? "认证通过" : "人脸与身份信息不符");
            return Envelope.ok(data);
        });
    }

    /** What the status query shows for one user. */
    static JSONObject status(BackendServer s, String uid) {
        JSONObject attest = attest(s, uid);
        JSONObject data = new JSONObject();
        data.put("times", checksLeft(s, uid));
        data.put("max_times", String.valueOf(MAX_CHECKS));
        data.put("verified_max_times", String.valueOf(MAX_CHECKS));
        if (attest == null) {
            data.put("status", -1);
            return data;
        }
        if (attest.getIntValue("status") == 0 && attest.containsKey("pending")) {
            if (attest.getBooleanValue("pending")) {
                attest.put("pending", false);
            } else {
                JSONObject resident = resident(s, attest.getString("idcard"));
                boolean fit = resident != null && resident.getString("realName").equals(attest.getString("name"));
                attest.remove("pending");
                attest.put("status", fit ? attest.getIntValue("verifiedStatus") : 3);
                if (!fit) {
                    attest.put("fail_type", 1);
                    attest.put("failure_desc", "姓名与身份证号不匹配，");
                    attest.put("fail_name", attest.getString("name"));
                    attest.put("fail_idcard", attest.getString("idcard"));
                }
            }
        }
        data.put("status", attest.getIntValue("status"));
        for (String k : new String[]{"fail_type", "failure_desc", "fail_name", "fail_idcard"}) data.put(k, attest.get(k));
        JSONObject info = new JSONObject();
        info.put("name", attest.getString("name"));
        info.put("idcard", attest.getString("idcard"));
        info.put("phone_number", attest.getString("phone"));
        data.put("user_info", info);
        return data;
    }

    /** Puts the user's attestation under review (status 0) for a name and number. */
    private static JSONObject review(BackendServer s, String uid, String name, String idcard, int verifiedStatus) {
        JSONObject attest = attest(s, uid);
        if (attest == null) {
            attest = new JSONObject();
            attest.put("uid", uid);
            s.store.table("id_attests").add(attest);
        }
        for (String k : new String[]{"fail_type", "failure_desc", "fail_name", "fail_idcard"}) attest.remove(k);
        attest.put("status", 0);
        attest.put("pending", true);
        attest.put("verifiedStatus", verifiedStatus);
        attest.put("name", name);
        attest.put("idcard", idcard);
        return attest;
    }

    static JSONObject attest(BackendServer s, String uid) {
        return AccountRoutes.row(s.store.table("id_attests"), "uid", uid);
    }

    /** The user's attestation when it is verified (status 1 or 4), else null. */
    static JSONObject verified(BackendServer s, String uid) {
        JSONObject attest = attest(s, uid);
        return attest != null && (attest.getIntValue("status") == 1 || attest.getIntValue("status") == 4) ? attest : null;
    }

    static JSONObject resident(BackendServer s, String idNo) {
        return idNo == null ? null : AccountRoutes.row(s.store.table("residents"), "idNo", idNo.trim());
    }

    private static int checksLeft(BackendServer s, String uid) {
        JSONArray mine = AccountRoutes.rows(s.store.table("id_checks"), "uid", uid);
        return Math.max(0, MAX_CHECKS - mine.size());
    }

    static byte[] decode(String base64) {
        if (base64 == null) return null;
        try {
            return Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Whether a face picture shows the resident: the record keeps the face's colour, and the picture's mean colour
     * must lie near it.
     */
    static boolean faceMatches(JSONObject resident, byte[] picture) {
        BufferedImage image = image(picture);
        if (resident == null || image == null || resident.getString("faceColor") == null) return false;
        long r = 0, g = 0, b = 0;
        int n = image.getWidth() * image.getHeight();
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                r += (rgb >> 16) & 0xff;
                g += (rgb >> 8) & 0xff;
                b += rgb & 0xff;
            }
        }
        Color face = Color.decode(resident.getString("faceColor"));
        double d = Math.sqrt(Math.pow(r / n - face.getRed(), 2) + Math.pow(g / n - face.getGreen(), 2) + Math.pow(b / n - face.getBlue(), 2));
        return d < 48;
    }

    /** The text of the machine-readable code in a picture, or null. */
    static String readCode(byte[] picture) {
        BufferedImage image = image(picture);
        if (image == null) return null;
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }

    private static BufferedImage image(byte[] picture) {
        try {
            return picture == null ? null : ImageIO.read(new ByteArrayInputStream(picture));
        } catch (Exception e) {
            return null;
        }
    }
}
