// Part of the backend stand-in: the request-signing script it hands out, and the check of what the app signs with it.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.luaj.vm2.Globals;
import org.luaj.vm2.lib.jse.JsePlatform;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class SignRoutes {
    /** The code the app's callers treat as a rejected key: they load the script again and resend. */
    static final int SIGN_ERROR = 6081;
    /**
     * This stand-in's own script: the app puts its issued key in for {origin} and reads pelnora_key; the
     * salt is the backend's current one (the last row of sign_salts), so a new salt rotates the key.
     */
    private static final String SCRIPT = String.join("\n",
            "local origin, salt = \"{origin}\", \"%s\"",
            "local key = {}",
            "for i = 1, 16 do key[i] = string.char(97 + (i * 7 + #origin * 3 + salt:byte((i - 1) %% #salt + 1)) %% 26) end",
            "pelnora_key = table.concat(key) .. origin");
    /** The app's {origin} when no key has been issued to it; this stand-in issues none. */
    private static final String NO_KEY = "-1";

    private SignRoutes() {
    }

    static void register(BackendServer s) {
        s.route("GET", "android/nb/userscript", c -> {
            JSONObject bean = new JSONObject();
            bean.put("lua_script", script(s));
            bean.put("lua_lib_v", "local");
            return Envelope.ok(bean);
        });
    }

    private static String script(BackendServer s) {
        JSONArray salts = s.store.table("sign_salts");
        return String.format(SCRIPT, salts.getJSONObject(salts.size() - 1).getString("salt"));
    }

    /** The key the current script yields, computed by running it as the app does. */
    static String key(BackendServer s) {
        Globals g = JsePlatform.standardGlobals();
        g.load(script(s).replace("{origin}", NO_KEY)).call();
        return g.get("pelnora_key").tojstring();
    }

    /** True when the sign header is Base64 of RC4(key, millis + 4 hex digits of a random UUID), as the app builds it. */
    static boolean signed(BackendServer s, Call c) {
        String sign = c.header("sign");
        try {
            return sign != null && !sign.isEmpty() && decrypt(s, sign).matches("\\d+[0-9a-f]{4}");
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Base64 of RC4 under the current key, undone. */
    static String decrypt(BackendServer s, String text) {
        byte[] data = Base64.getDecoder().decode(text);
        byte[] k = key(s).getBytes(StandardCharsets.UTF_8);
        int[] box = new int[256];
        for (int i = 0; i < 256; i++) box[i] = i;
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + box[i] + (k[i % k.length] & 0xff)) & 0xff;
            int t = box[i]; box[i] = box[j]; box[j] = t;
        }
        for (int n = 0, i = 0, j = 0; n < data.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + box[i]) & 0xff;
            int t = box[i]; box[i] = box[j]; box[j] = t;
            data[n] ^= box[(box[i] + box[j]) & 0xff];
        }
        return new String(data, StandardCharsets.UTF_8);
    }
}
