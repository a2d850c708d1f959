// Part of the backend stand-in: account calls (SMS codes, sign-in and sign-up, passwords, profile, third-party accounts).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.UUID;

final class Api2AccountRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private Api2AccountRoutes() {
    }

    static void register(BackendServer s) {
        // An SMS code is made up for the phone and kept; what the user types later is checked against it.
        s.route("POST", "common/smscode/v2", c -> sendCode(s, c.param("phone_number"), c.param("cause")));
        // The password codes (asked with a GET): a change goes to the signed-in user's phone; a reset only
        // to a phone with an account.
        s.route("GET", "sms/passwd", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            return sendCode(s, u.getString("user_phone"), "passwd");
        });
        s.route("GET", "sms/passwd/reset", c -> {
            if (find(s.store.table("accounts"), "user_phone", c.param("phone_number")) == null) return Envelope.error(6008, "该手机号未注册");
            return sendCode(s, c.param("phone_number"), "passwd/reset");
        });
        // Phone sign-in: the phone's last code must match. A phone without an account gets an xtoken
        // (6003) that registration completes.
        s.route("POST", "v2/user/login", c -> {
            String phone = c.param("phone_number");
            if (!codeMatches(s, phone, c.param("code"))) return Envelope.error(6005, "验证码错误");
            JSONObject account = find(s.store.table("accounts"), "user_phone", phone);
            if (account != null) return Envelope.ok(signIn(account));
            JSONObject signup = signup(s);
            signup.put("phone", phone);
            return Envelope.errorWithData(6003, "请完善个人信息", xtokenOf(signup));
        });
        // Registration of a new phone: nickname and gender, with the xtoken that sign-in gave.
        s.route("POST", "user/register", c -> {
            JSONObject signup = find(s.store.table("signups"), "xtoken", c.param("xtoken"));
            if (signup == null || signup.getString("phone") == null) return Envelope.error(6006, "注册信息已失效，请重新登录");
            s.store.table("signups").remove(signup);
            JSONObject account = newAccount(s, signup.getString("phone"), c.param("user_name"), Integer.parseInt(c.param("gender")), "");
            return Envelope.ok(signIn(account));
        });
        // Third-party sign-in: a bound account signs in; an unbound one gets an xtoken (6024) for sign-up.
        s.route("POST", "user/login3rd", c -> thirdPartySignIn(s, c.param("openid"), Integer.parseInt(c.param("source")), c.param("unionid")));
        // Alipay sign-in: the auth code is exchanged for the Alipay user it was issued to, as Alipay's
        // token service does (the Alipay stand-in writes codes as "<user id>.<nonce>"); that user is source 4.
        s.route("POST", "user/login/ali", c -> {
            String code = c.param("auth_code");
            if (code == null || code.indexOf('.') <= 0) return Envelope.error(6011, "支付宝授权无效");
            return thirdPartySignIn(s, code.substring(0, code.indexOf('.')), 4, null);
        });
        // Sign-up of a third-party account: the phone's last code must match; the phone's account (or a new
        // one) gets the token and the third-party account the xtoken stands for.
        s.route("POST", "user/register3rd", c -> {
            String phone = c.param("phone_number");
            if (!codeMatches(s, phone, c.param("code"))) return Envelope.error(6005, "验证码错误");
            JSONObject account = find(s.store.table("accounts"), "user_phone", phone);
            if (account == null) {
                account = newAccount(s, phone, c.param("user_name"), Integer.parseInt(c.param("gender")), c.param("avatar"));
            }
            account.put("xtoken", c.param("xtoken"));
            JSONObject signup = find(s.store.table("signups"), "xtoken", c.param("xtoken"));
            if (signup != null && signup.getString("openid") != null) {
                s.store.table("signups").remove(signup);
                bind(s, account, signup.getString("openid"), signup.getIntValue("source"), c.param("user_name"));
            }
            return Envelope.ok(signIn(account));
        });
        // Sign-out (the app asks it with a GET): the token stops working.
        s.route("GET", "user/logout", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            u.put("token", UUID.randomUUID().toString());
            return Envelope.ok(null);
        });
        // A forgotten password: the code sent to the phone sets a new one and signs in.
        s.route("POST", "user/passwd/reset", c -> {
            String phone = c.param("phone_number");
            JSONObject account = find(s.store.table("accounts"), "user_phone", phone);
            if (account == null) return Envelope.error(6008, "该手机号未注册");
            if (!codeMatches(s, phone, c.param("code"))) return Envelope.error(6005, "验证码错误");
            account.put("passwd", c.param("passwd"));
            return Envelope.ok(signIn(account));
        });
        // A password change of the signed-in user, with the code sent to the account's phone.
        s.route("POST", "user/passwd", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            if (!codeMatches(s, u.getString("user_phone"), c.param("code"))) return Envelope.error(6005, "验证码错误");
            u.put("passwd", c.param("passwd"));
            return Envelope.ok(null);
        });
        // A new phone for the signed-in user, with the code sent to that phone.
        s.route("POST", "user/changephone", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            String phone = c.param("phone_number");
            if (!codeMatches(s, phone, c.param("code"))) return Envelope.error(6005, "验证码错误");
            if (find(s.store.table("accounts"), "user_phone", phone) != null) return Envelope.error(6009, "该手机号已被使用");
            u.put("user_phone", phone);
            return Envelope.ok(null);
        });
        // The signed-in user's profile.
        s.route("GET", "profile", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            JSONObject profile = new JSONObject(true);
            profile.put("real_name", u.getString("real_name"));
            for (String key : new String[]{"user_name", "avatar", "gender", "user_phone"}) profile.put(key, u.get(key));
            return Envelope.ok(profile);
        });
        // Name, gender and avatar (an uploaded file id) of the signed-in account.
        s.route("POST", "v2/user/profile/update", c -> {
            JSONObject a = account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            a.put("user_name", c.param("user_name"));
            a.put("gender", Integer.parseInt(c.param("gender")));
            if (c.param("avatar") != null) a.put("avatar", c.param("avatar"));
            return Envelope.ok(null);
        });
    }

    private static String sendCode(BackendServer s, String phone, String cause) {
        if (phone == null || phone.length() != 11) return Envelope.error(6004, "手机号码不正确");
        JSONObject sms = new JSONObject();
        sms.put("phone", phone);
        sms.put("cause", cause);
        sms.put("code", String.format("%04d", RANDOM.nextInt(10000)));
        s.store.table("sms_sent").add(sms);
        return Envelope.ok(null);
    }

    private static String thirdPartySignIn(BackendServer s, String openid, int source, String unionid) {
        if (openid == null || openid.isEmpty()) return Envelope.error(6011, "授权无效");
        for (Object o : s.store.table("bindings3rd")) {
            JSONObject b = (JSONObject) o;
            if (openid.equals(b.getString("openid")) && source == b.getIntValue("source")) {
                return Envelope.ok(signIn(find(s.store.table("accounts"), "uid", b.getString("uid"))));
            }
        }
        JSONObject signup = signup(s);
        signup.put("openid", openid);
        signup.put("source", source);
        signup.put("unionid", unionid);
        return Envelope.errorWithData(6024, "请绑定手机号", xtokenOf(signup));
    }

    /** Binds a third-party account to the account; false when it is bound already. */
    static boolean bind(BackendServer s, JSONObject account, String openid, int source, String nickname) {
        JSONArray table = s.store.table("bindings3rd");
        synchronized (table) {
            for (Object o : table) {
                JSONObject b = (JSONObject) o;
                if (openid.equals(b.getString("openid")) && source == b.getIntValue("source")) return false;
            }
            int id = 1;
            for (Object o : table) id = Math.max(id, ((JSONObject) o).getIntValue("bind_id") + 1);
            JSONObject b = new JSONObject(true);
            b.put("uid", account.getString("uid"));
            b.put("bind_id", id);
            b.put("source", source);
            b.put("nickname", nickname);
            b.put("openid", openid);
            table.add(b);
            return true;
        }
    }

    /** A new sign-in of the account: a new token (earlier ones stop working); the account as the app reads it. */
    private static JSONObject signIn(JSONObject account) {
        account.put("token", UUID.randomUUID().toString());
        JSONObject data = new JSONObject(true);
        data.putAll(account);
        data.remove("passwd");
        return data;
    }

    private static JSONObject newAccount(BackendServer s, String phone, String name, int gender, String avatar) {
        JSONArray accounts = s.store.table("accounts");
        JSONObject account = new JSONObject(true);
        synchronized (accounts) {
            account.put("uid", String.valueOf(10000 + accounts.size()));
            account.put("token", UUID.randomUUID().toString());
            account.put("user_phone", phone);
            account.put("user_name", name);
            account.put("gender", gender);
            account.put("avatar", avatar);
            accounts.add(account);
        }
        return account;
    }

    private static JSONObject signup(BackendServer s) {
        JSONObject signup = new JSONObject();
        signup.put("xtoken", UUID.randomUUID().toString());
        s.store.table("signups").add(signup);
        return signup;
    }

    private static JSONObject xtokenOf(JSONObject signup) {
        JSONObject data = new JSONObject();
        data.put("xtoken", signup.getString("xtoken"));
        return data;
    }

    static boolean codeMatches(BackendServer s, String phone, String code) {
        String last = null;
        for (Object o : s.store.table("sms_sent")) {
            JSONObject sms = (JSONObject) o;
            if (sms.getString("phone").equals(phone)) last = sms.getString("code");
        }
        return last != null && last.equals(code);
    }

    /** The account whose token the request carries in its header, or null. */
    static JSONObject account(BackendServer s, Call c) {
        return find(s.store.table("accounts"), "token", c.header("token"));
    }

    /** The first row whose field holds the value, or null. */
    static JSONObject find(JSONArray table, String field, Object value) {
        for (Object o : table) {
            JSONObject row = (JSONObject) o;
            if (value != null && value.toString().equals(row.getString(field))) return row;
        }
        return null;
    }
}
