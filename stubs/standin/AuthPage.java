// Part of the sign-in stand-ins (QQ, Weibo, Alipay): the provider's own authorisation page, reduced to
// "allow" or "cancel", and the provider account of this device (a random id made once per install and kept).
package standin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class AuthPage {
    private static final String PREFS = "standin_signin";

    private AuthPage() {
    }

    /** Shows the provider's page on the main thread; one of the two answers runs there once the user chooses. */
    public static void ask(final Activity activity, final String provider, final Runnable allow, final Runnable cancel) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle(provider + "授权登录")
                        .setMessage("允许本应用获取你的" + provider + "账号信息（昵称、头像）用于登录")
                        .setCancelable(false)
                        .setPositiveButton("同意授权", (dialog, which) -> allow.run())
                        .setNegativeButton("取消", (dialog, which) -> cancel.run())
                        .show();
            }
        });
    }

    /** The provider account signed in on this device. */
    public static String accountOf(Context context, String provider) {
        android.content.SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(provider, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(provider, id).commit();
        }
        return id;
    }

    /** A fresh access token or code. */
    public static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
