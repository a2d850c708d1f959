package cn.com.norronix.zjessc.fingerprint;

import android.content.Context;
import android.text.TextUtils;

/**
 * The fingerprint check's saved flags; FALLBACK_FLAG set means the fingerprint stopped being
 * usable (the key was invalidated) until a new key is made.
 */
class PromptSettings {
    static final String FALLBACK_FLAG = "fallback_flag";
    private static final String PREFS = "zj_essc_fingerprint";

    static void save(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    static boolean shouldFallback(Context context) {
        return !TextUtils.isEmpty(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(FALLBACK_FLAG, ""));
    }
}
