// Part of the backend stand-in: api2 account calls (SMS codes, sign-up bound to a phone, profile update).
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
        s.route("POST", "common/smscode/v2", c -> {
            String phone = c.param("phone_number");
            if (phone == null || phone.length() != 11) return Envelope.error(6004, "手机号码不正确");
            JSONObject sms = new JSONObject();
            sms.put("phone", phone);
            sms.put("cause", c.param("cause"));
            sms.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
            s.store.table("sms_sent").add(sms);
            return Envelope.ok(null);
        });
        // Sign-up of a third-party account: the phone's last code must match; the account gets a token.
        s.route("POST", "user/register3rd", c -> {
            String phone = c.param("phone_number");
            if (!codeMatches(s, phone, c.param("code"))) return Envelope.error(6003, "验证码错误");
            JSONObject account = new JSONObject(true);
            account.put("uid", String.valueOf(10000 + s.store.table("accounts").size()));
            account.put("token", UUID.randomUUID().toString());
            account.put("user_phone", phone);
            account.put("user_name", c.param("user_name"));
            account.put("gender", Integer.parseInt(c.param("gender")));
            account.put("avatar", c.param("avatar"));
            account.put("xtoken", c.param("xtoken"));
            s.store.table("accounts").add(account);
            return Envelope.ok(account);
        });
        // Name, gender and avatar (an uploaded file id) of the signed-in account.
        s.route("POST", "v2/user/profile/update", c -> {
            JSONObject a = account(s, c);
            if (a == null) return Envelope.error(6001, "请先登录");
            a.put("user_name", c.param("user_name"));
            a.put("gender", Integer.parseInt(c.param("gender")));
            if (c.param("avatar") != null) a.put("avatar", c.param("avatar"));
            return Envelope.ok(null);
        });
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
