// Part of the backend stand-in: the gov SDK's endpoints, which live under "gov/" on the app's
// backend, in the SDK's envelope {"success", "data", "errorCode", "errorMsg"}: its gateway ("mgop":
// signed calls answered with the gateway's "rs" header), the config centre and the portal's init
// data; and the identity the gov portal tab opens with (idcard/info, in the app's envelope).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class GovRoutes {
    /** The gateway's secret of the app, as the app's module config gives it (gateway.gatewaySignSecret). */
    static final String GATEWAY_SECRET = "ningbo110-gateway-secret";
    /** The key the identity is encrypted with, followed by "&" and the user's token. */
    static final String ZLB_SIGN_KEY = "YOUR_ZLB_SIGN_KEY";

    /** The gateway's apis by name; each gets the call's data and answers its result. */
    static final Map<String, BiFunction<BackendServer, JSONObject, Object>> GATEWAY_APIS = new LinkedHashMap<>();

    static {
        GATEWAY_APIS.put("mgop.alibaba.portal.config.getAllConfig", GovRoutes::allConfig);
        GATEWAY_APIS.put("mgop.alibaba.portal.config.insertConfigRecord", GovRoutes::insertConfigRecord);
    }

    private GovRoutes() {
    }

    static void register(BackendServer s) {
        // The portal's init data of one template.
        s.route("POST", "gov/wireless/endpoint/portal/app/initData/getInitData", c -> {
            JSONObject body = JSON.parseObject(c.text());
            JSONObject row = AccountRoutes.row(s.store.table("gov_init_data"), "templateName", body.getString("templateName"));
            if (row == null) return error("TEMPLATE_NOT_FOUND", "模板不存在");
            JSONObject data = new JSONObject();
            data.put("initData", row.getJSONObject("initData"));
            return ok(data);
        });
        // The config centre over HTTP (when the app's config names its host).
        s.route("POST", "gov/wireless/endpoint/portal/config/getAllConfig", c -> allConfig(s, JSON.parseObject(c.text())));
        s.route("POST", "gov/wireless/endpoint/portal/config/insertConfigRecord", c -> insertConfigRecord(s, JSON.parseObject(c.text())));
        // The gateway: POST carries the data as its body, GET as the query field "data".
        s.route("POST", "gov/mgop", c -> gateway(s, c, c.text(), true));
        s.route("GET", "gov/mgop", c -> gateway(s, c, c.param("data"), false));
        // The signed-in user's identity for the gov portal, encrypted for that user's token; empty
        // when the account has no ID number on record.
        s.route("GET", "idcard/info", c -> {
            JSONObject u = AccountRoutes.user(s, c);
            if (u == null) return AccountRoutes.refusal(s, c);
            String idNo = u.getString("jszh");
            JSONObject data = new JSONObject();
            data.put("idcard", idNo == null || idNo.isEmpty() ? "" : encrypt(
                    "xm=" + URLEncoder.encode(u.getString("user_name"), "UTF-8") + "&sfzh=" + idNo,
                    ZLB_SIGN_KEY + "&" + u.getString("token")));
            return Envelope.ok(data);
        });
    }

    /**
     * A gateway call: its sign must be md5 of "secret&api=..&sid=..&ts=..&data=.." (the data base64
     * for POST); the api's result is the body, the gateway's own status the "rs" header.
     */
    private static Object gateway(BackendServer s, Call c, String data, boolean post) throws Exception {
        String api = c.header("api");
        String signed = data == null ? "" : data;
        if (post) signed = Base64.getEncoder().encodeToString(signed.getBytes(StandardCharsets.UTF_8));
        String expected = md5Hex(GATEWAY_SECRET + "&api=" + api + "&sid=" + c.header("sid") + "&ts=" + c.header("ts") + "&data=" + signed);
        if (!expected.equals(c.header("sign"))) return gatewayRefusal(c, "4001", "sign error");
        BiFunction<BackendServer, JSONObject, Object> handler = GATEWAY_APIS.get(api);
        if (handler == null) return gatewayRefusal(c, "4004", "api not found: " + api);
        c.replyHeaders.put("rs", "1000");
        return handler.apply(s, JSON.parseObject(data));
    }

    private static String gatewayRefusal(Call c, String rs, String memo) {
        c.replyHeaders.put("rs", rs);
        c.replyHeaders.put("memo", memo);
        return "";
    }

    /** The app's config entries of the config centre. */
    private static Object allConfig(BackendServer s, JSONObject param) {
        JSONObject row = AccountRoutes.row(s.store.table("gov_config"), "appId", param.getString("appId"));
        if (row == null) return error("APP_NOT_FOUND", "应用不存在");
        return ok(row.getJSONObject("config"));
    }

    /** Keeps one config usage record of the app. */
    private static Object insertConfigRecord(BackendServer s, JSONObject param) {
        if (AccountRoutes.row(s.store.table("gov_config"), "appId", param.getString("appId")) == null) {
            return error("APP_NOT_FOUND", "应用不存在");
        }
        s.store.table("gov_config_records").add(param);
        return ok(true);
    }

    static String ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("success", true);
        o.put("data", data);
        return o.toJSONString();
    }

    static String error(String code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("success", false);
        o.put("errorCode", code);
        o.put("errorMsg", message);
        return o.toJSONString();
    }

    private static String md5Hex(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** RC4 under the key, then base64 (what the app decrypts). */
    private static String encrypt(String text, String key) throws Exception {
        Cipher rc4 = Cipher.getInstance("ARCFOUR");
        rc4.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "ARCFOUR"));
        return Base64.getEncoder().encodeToString(rc4.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
