// Part of the backend stand-in: the gov SDK's service endpoints under "gov/", in the SDK's envelope: face
// verification (its init, a row of face_certifies whose url the face vendor's stand-in posts the face to,
// face/certify; the signed-in user's bizKey; the liveness photo's check against the resident's record; the older
// face module's CTID check by a ticketId), the push device of a signed-in gov user, and the regions of the site
// picker and the template pages' site switch.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

final class GovServiceRoutes {
    private GovServiceRoutes() {
    }

    static void register(BackendServer s) {
        // A face verification of a resident by name and number (certNo, or IDCard as the login module sends it, or a login bizKey): the
        // vendor scans at its url (Zim) or the app sends the liveness photo with the bizNo (CTID).
        s.route("POST", "gov/uc/verify/faceInit", c -> faceInit(s, c));
        s.route("POST", "gov/uc/verify/faceInitLogged", c -> faceInit(s, c));
        // The face-verification entry of the signed-in user (header token): the bizKey of the account's ID number, as
        // its face login has it; an account without a real name has none.
        s.route("GET", "gov/uc/verify/loginTypeCheck", c -> {
            JSONObject account = GovLoginRoutes.accountOf(s, c.header("token"));
            if (account == null) return GovRoutes.error("SESSION_INVALID", "登录已失效");
            JSONArray entries = new JSONArray();
            if (account.getString("idCard") != null) {
                JSONObject entry = new JSONObject();
                entry.put("bizKey", GovLoginRoutes.faceBizKey(s, account.getString("idCard")).getString("bizKey"));
                entries.add(entry);
            }
            return GovRoutes.ok(entries);
        });
        // The liveness photo of a verification, compared with the resident's record.
        s.route("POST", "gov/uc/verify/faceResult", c -> {
            JSONObject body = JSON.parseObject(c.text());
            JSONObject certify = AccountRoutes.row(s.store.table("face_certifies"), "certifyId", body.getString("bizNo"));
            if (certify == null) return GovRoutes.error("BIZ_NOT_FOUND", "认证不存在");
            boolean pass = IdCardRoutes.faceMatches(IdCardRoutes.resident(s, certify.getString("idNo")),
                    IdCardRoutes.decode(body.getString("faceData")));
            certify.put("faceMatched", pass);
            JSONObject data = new JSONObject();
            data.put("pass", pass);
            return GovRoutes.ok(data);
        });
        // The older face module's CTID check: a ticket for a resident's name and number, or for the resident of an
        // earlier ticket (token); its liveness picture (picData) passes when it is the resident's face.
        s.route("POST", "gov/uc/verify/ctidInit", c -> {
            JSONObject body = JSON.parseObject(c.text());
            JSONObject earlier = AccountRoutes.row(s.store.table("face_certifies"), "certifyId", body.getString("token"));
            JSONObject resident = IdCardRoutes.resident(s, earlier != null ? earlier.getString("idNo") : body.getString("idCard"));
            if (resident == null || (earlier == null && !resident.getString("realName").equals(body.getString("name")))) {
                return ctidError("ID_MISMATCH", "姓名与身份证号不匹配");
            }
            JSONObject certify = new JSONObject();
            certify.put("certifyId", UUID.randomUUID().toString().replace("-", ""));
            certify.put("idNo", resident.getString("idNo"));
            s.store.table("face_certifies").add(certify);
            JSONObject data = new JSONObject();
            data.put("ticketId", certify.getString("certifyId"));
            return GovRoutes.ok(data);
        });
        s.route("POST", "gov/uc/verify/ctidResult", c -> {
            JSONObject body = JSON.parseObject(c.text());
            JSONObject certify = AccountRoutes.row(s.store.table("face_certifies"), "certifyId", body.getString("ticketId"));
            if (certify == null) return ctidError("TICKET_NOT_FOUND", "认证不存在");
            boolean pass = IdCardRoutes.faceMatches(IdCardRoutes.resident(s, certify.getString("idNo")),
                    IdCardRoutes.decode(body.getString("picData")));
            certify.put("faceMatched", pass);
            return pass ? GovRoutes.ok(null) : ctidError("FACE_MISMATCH", "人脸比对不通过");
        });
        // The push device of the signed-in gov user (header guc-gsid); an empty aliDeviceId unbinds it.
        s.route("POST", "gov/app_api/user/setBothUserDeviceidMaping", c -> {
            String token = c.header("guc-gsid");
            if (token == null || token.isEmpty()) return GovRoutes.error("NOT_LOGIN", "未登录");
            JSONObject body = JSON.parseObject(c.text());
            JSONArray devices = s.store.table("gov_push_devices");
            JSONObject device = AccountRoutes.row(devices, "phoneDeviceId", body.getString("phoneDeviceId"));
            if (device == null) {
                device = new JSONObject();
                device.put("phoneDeviceId", body.getString("phoneDeviceId"));
                devices.add(device);
            }
            device.put("token", token);
            device.put("aliDeviceId", body.getString("aliDeviceId"));
            return GovRoutes.ok(true);
        });
        // The regions from the province down to one region (the site picker's path; the site switch's).
        s.route("GET", "gov/app_api/district/queryDistrictPathById", c -> districtPath(s, c.param("districtId")));
        s.route("GET", "gov/app_api/refinedDistrict/queryDistrictPathById", c -> districtPath(s, c.param("code")));
        // The regions directly under one region (the site picker's; the site switch's).
        s.route("GET", "gov/app_api/district/queryChildDistrictById", c -> childDistricts(s, c.param("parentDistrictId")));
        s.route("GET", "gov/app_api/refinedDistrict/queryChildDistrictByid", c -> childDistricts(s, c.param("parentCode")));
    }

    private static String districtPath(BackendServer s, String code) {
        JSONArray districts = s.store.table("gov_districts");
        JSONArray path = new JSONArray();
        for (JSONObject d = AccountRoutes.row(districts, "code", code); d != null;
             d = AccountRoutes.row(districts, "code", d.getString("parentCode"))) {
            path.add(0, site(districts, d));
        }
        return path.isEmpty() ? GovRoutes.error("DISTRICT_NOT_FOUND", "地区不存在") : GovRoutes.ok(path);
    }

    private static String childDistricts(BackendServer s, String parentCode) {
        JSONArray districts = s.store.table("gov_districts");
        if (AccountRoutes.row(districts, "code", parentCode) == null) {
            return GovRoutes.error("DISTRICT_NOT_FOUND", "地区不存在");
        }
        JSONArray children = new JSONArray();
        for (Object o : AccountRoutes.rows(districts, "parentCode", parentCode)) {
            children.add(site(districts, (JSONObject) o));
        }
        return GovRoutes.ok(children);
    }

    /** The older face module reads a failure's text as errorDetail. */
    private static String ctidError(String code, String message) {
        JSONObject error = JSON.parseObject(GovRoutes.error(code, message));
        error.put("errorDetail", message);
        return error.toJSONString();
    }

    private static String faceInit(BackendServer s, Call c) {
        JSONObject body = JSON.parseObject(c.text());
        String idNo = body.getString("certNo") != null ? body.getString("certNo") : body.getString("IDCard");
        // a bizKey that the login centre gave for an ID number stands for that number and its name
        JSONObject key = AccountRoutes.row(s.store.table("gov_face_bizkeys"), "bizKey", body.getString("bizKey"));
        if (key != null) idNo = key.getString("idCard");
        JSONObject resident = IdCardRoutes.resident(s, idNo);
        if (resident == null || (key == null && !resident.getString("realName").equals(body.getString("name")))) {
            return GovRoutes.error("ID_MISMATCH", "姓名与身份证号不匹配");
        }
        JSONObject certify = new JSONObject();
        certify.put("certifyId", UUID.randomUUID().toString().replace("-", ""));
        certify.put("idNo", resident.getString("idNo"));
        s.store.table("face_certifies").add(certify);
        JSONObject data = new JSONObject();
        data.put("bizNo", certify.getString("certifyId"));
        data.put("url", s.baseUrl() + "face/certify?certify_id=" + certify.getString("certifyId"));
        return GovRoutes.ok(data);
    }

    /** A region as the picker reads it; a leaf has no regions under it. */
    private static JSONObject site(JSONArray districts, JSONObject d) {
        JSONObject site = new JSONObject();
        site.put("code", d.getString("code"));
        site.put("adCode", d.getString("code"));
        site.put("name", d.getString("name"));
        site.put("level", d.getIntValue("level"));
        site.put("isLeaf", AccountRoutes.rows(districts, "parentCode", d.getString("code")).isEmpty());
        return site;
    }
}
