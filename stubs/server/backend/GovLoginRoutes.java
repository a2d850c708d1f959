// Part of the backend stand-in: the gov SDK's login centre (under "gov/", in the SDK's envelope):
// the gov accounts (gov_accounts), sign-in by the SMS code last sent to a phone or by a passed face
// check, sessions (gsid, header guc-gsid), binding a phone or a real name to an account, the psid
// and account info of a session, and third-party verification by password or face. A face check
// is a row of face_certifies whose url the face vendor's stand-in posts the face to (face/certify).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.UUID;

final class GovLoginRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private GovLoginRoutes() {
    }

    static void register(BackendServer s) {
        // How an account signs in: a known phone by SMS, a known ID number by a face check of its
        // own (bizKey); an unknown account gets no answer and the app goes by its format.
        s.route("POST", "gov/uc/login/loginType", c -> {
            String account = body(c).getString("account");
            JSONArray types = new JSONArray();
            JSONObject byPhone = AccountRoutes.row(s.store.table("gov_accounts"), "phone", account);
            JSONObject byId = AccountRoutes.row(s.store.table("gov_accounts"), "idCard", account);
            JSONObject type = new JSONObject();
            if (byPhone != null) {
                type.put("loginType", "smsLogin");
                type.put("accountLabel", account);
                types.add(type);
            } else if (byId != null) {
                type.put("loginType", "faceLogin");
                type.put("bizKey", faceBizKey(s, account).getString("bizKey"));
                types.add(type);
            }
            return GovRoutes.ok(types);
        });
        s.route("POST", "gov/uc/sms/send", c -> {
            JSONObject p = body(c);
            String phone = p.getString("phone");
            if (phone == null || !phone.matches("1\\d{10}")) return GovRoutes.error("PHONE_INVALID", "手机号格式不正确");
            JSONObject sms = new JSONObject();
            sms.put("phone", phone);
            sms.put("type", p.getString("type"));
            sms.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
            s.store.table("gov_sms_sent").add(sms);
            return GovRoutes.ok(true);
        });
        // Sign-in by the code last sent to the phone; a new phone gets an account without a real name.
        s.route("POST", "gov/uc/login/smsLogin", c -> {
            JSONObject p = body(c);
            String phone = p.getString("phone");
            if (!codeMatches(s, phone, "smsLogin", p.getString("smsCode"))) return GovRoutes.error("SMS_CODE_ERROR", "验证码错误");
            JSONObject account = AccountRoutes.row(s.store.table("gov_accounts"), "phone", phone);
            if (account == null) {
                account = new JSONObject();
                account.put("userId", newId());
                account.put("phone", phone);
                account.put("accountLevel", "1");
                s.store.table("gov_accounts").add(account);
            }
            JSONObject data = session(s, account);
            data.put("needRp", account.getString("idCard") == null ? "1" : "0");
            return GovRoutes.ok(data);
        });
        // Sign-in by a passed face check of the account's ID number (given, or the bizKey's).
        s.route("POST", "gov/uc/login/faceLogin", c -> {
            JSONObject certify = passedCertify(s, body(c).getString("certifyId"));
            JSONObject account = certify == null ? null : AccountRoutes.row(s.store.table("gov_accounts"), "idCard", certify.getString("idNo"));
            if (account == null) return GovRoutes.error("FACE_NOT_PASSED", "人脸识别未通过");
            JSONObject data = session(s, account);
            data.put("needPhone", account.getString("phone") == null ? "1" : "0");
            return GovRoutes.ok(data);
        });
        s.route("GET", "gov/uc/login/userInfo", c -> {
            JSONObject account = account(s, c);
            if (account == null) return GovRoutes.error("SESSION_INVALID", "登录已失效");
            JSONObject attributes = new JSONObject();
            attributes.put("extUserType", 1);
            JSONObject userInfo = new JSONObject();
            userInfo.put("userId", account.getString("userId"));
            userInfo.put("attributes", attributes);
            JSONObject data = new JSONObject();
            data.put("userInfo", userInfo);
            data.put("accountLevel", account.getString("accountLevel"));
            return GovRoutes.ok(data);
        });
        s.route("POST", "gov/uc/login/logout", c -> {
            s.store.table("gov_sessions").remove(AccountRoutes.row(s.store.table("gov_sessions"), "gsid", c.header("guc-gsid")));
            return GovRoutes.ok(true);
        });
        // A phone (with the code sent to it to bind) or the real name of a passed face check.
        s.route("POST", "gov/uc/account/addUserInfo", c -> {
            JSONObject account = account(s, c);
            if (account == null) return GovRoutes.error("SESSION_INVALID", "登录已失效");
            JSONObject p = body(c);
            if (p.getString("phone") != null) {
                if (!codeMatches(s, p.getString("phone"), "bindphone", p.getString("smsCode"))) return GovRoutes.error("SMS_CODE_ERROR", "验证码错误");
                account.put("phone", p.getString("phone"));
                return GovRoutes.ok(true);
            }
            JSONObject certify = passedCertify(s, p.getString("certifyId"));
            if (certify == null || !certify.getString("idNo").equals(p.getString("IDCard"))) return GovRoutes.error("FACE_NOT_PASSED", "人脸识别未通过");
            account.put("idCard", p.getString("IDCard"));
            account.put("name", p.getString("name"));
            account.put("accountLevel", "3");
            return GovRoutes.ok(true);
        });
        // The psid of a session: an auth code first, then the portal's login with it.
        s.route("POST", "gov/app_api/user/getAuthCode", c -> {
            JSONObject account = account(s, c);
            if (account == null) return GovRoutes.error("SESSION_INVALID", "登录已失效");
            JSONObject code = new JSONObject();
            code.put("authCode", newId());
            code.put("userId", account.getString("userId"));
            s.store.table("gov_auth_codes").add(code);
            return GovRoutes.ok(code.getString("authCode"));
        });
        s.route("POST", "gov/portal/person/authCodeLogin", c -> {
            JSONObject code = AccountRoutes.row(s.store.table("gov_auth_codes"), "authCode", body(c).getString("authCode"));
            if (code == null) return GovRoutes.error("AUTH_CODE_INVALID", "授权码无效");
            s.store.table("gov_auth_codes").remove(code);
            return GovRoutes.ok("psid-" + code.getString("userId"));
        });
        s.route("GET", "gov/uc/account/info", c -> {
            JSONObject account = account(s, c);
            if (account == null) return GovRoutes.error("SESSION_INVALID", "登录已失效");
            JSONObject data = new JSONObject();
            data.put("accountId", account.getString("userId"));
            data.put("phone", account.getString("phone"));
            return GovRoutes.ok(data);
        });
        s.route("POST", "gov/uc/verify/thirdVerifyByAccountPW", c -> {
            JSONObject p = body(c);
            JSONObject account = AccountRoutes.row(s.store.table("gov_accounts"), "phone", p.getString("account"));
            if (account == null) account = AccountRoutes.row(s.store.table("gov_accounts"), "idCard", p.getString("account"));
            if (account == null || !p.getString("password").equals(account.getString("password"))) {
                return GovRoutes.error("ACCOUNT_OR_PASSWORD_ERROR", "账号或密码错误");
            }
            return GovRoutes.ok(identity(account));
        });
        s.route("POST", "gov/uc/verify/thirdVerifyByFace", c -> {
            JSONObject certify = passedCertify(s, body(c).getString("certifyId"));
            JSONObject account = certify == null ? null : AccountRoutes.row(s.store.table("gov_accounts"), "idCard", certify.getString("idNo"));
            if (account == null) return GovRoutes.error("FACE_NOT_PASSED", "人脸识别未通过");
            return GovRoutes.ok(identity(account));
        });
    }

    private static JSONObject body(Call c) {
        JSONObject body = JSON.parseObject(c.text());
        return body == null ? new JSONObject() : body;
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Whether the code is the one last sent to the phone for that purpose. */
    private static boolean codeMatches(BackendServer s, String phone, String type, String code) {
        JSONObject last = null;
        for (Object o : AccountRoutes.rows(s.store.table("gov_sms_sent"), "phone", phone)) {
            if (type.equals(((JSONObject) o).getString("type"))) last = (JSONObject) o;
        }
        return last != null && last.getString("code").equals(code);
    }

    private static JSONObject session(BackendServer s, JSONObject account) {
        JSONObject session = new JSONObject();
        session.put("gsid", newId());
        session.put("userId", account.getString("userId"));
        s.store.table("gov_sessions").add(session);
        JSONObject data = new JSONObject();
        data.put("gsid", session.getString("gsid"));
        return data;
    }

    /** The face-verification entry (bizKey) of an ID number, made when first asked for. */
    static JSONObject faceBizKey(BackendServer s, String idCard) {
        JSONObject key = AccountRoutes.row(s.store.table("gov_face_bizkeys"), "idCard", idCard);
        if (key == null) {
            key = new JSONObject();
            key.put("bizKey", newId());
            key.put("idCard", idCard);
            s.store.table("gov_face_bizkeys").add(key);
        }
        return key;
    }

    /** The account of the call's session (header guc-gsid). */
    private static JSONObject account(BackendServer s, Call c) {
        return accountOf(s, c.header("guc-gsid"));
    }

    /** The account of a session. */
    static JSONObject accountOf(BackendServer s, String gsid) {
        JSONObject session = AccountRoutes.row(s.store.table("gov_sessions"), "gsid", gsid);
        return session == null ? null : AccountRoutes.row(s.store.table("gov_accounts"), "userId", session.getString("userId"));
    }

    /** The face check of that id when the vendor saw the face it was made for. */
    private static JSONObject passedCertify(BackendServer s, String certifyId) {
        JSONObject certify = AccountRoutes.row(s.store.table("face_certifies"), "certifyId", certifyId);
        return certify != null && certify.getBooleanValue("faceMatched") ? certify : null;
    }

    private static JSONObject identity(JSONObject account) {
        JSONObject data = new JSONObject();
        data.put("userId", account.getString("userId"));
        data.put("userName", account.getString("name"));
        data.put("identityId", account.getString("idCard"));
        return data;
    }
}
