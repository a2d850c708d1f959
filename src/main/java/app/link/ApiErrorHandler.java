/*
 * Reacts to an API error response on the main thread, and only while the app is visible. Error
 * code 6001 opens the login screen unless the logout dialog is already showing. Error code 6015
 * logs the user out when the response's token differs from the stored one. Any other code,
 * including the 20489 default used when "error" is absent, only logs the URL.
 */
package app.link;

import android.content.Context;
import android.os.Handler;

import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.activity.LoginActivity;
import com.pelnora.ningbo110.activity.LogoutDialogActivity;
import com.pelnora.util.LogUtil2;
import com.pelnora.util.MainHandler;
import com.pelnora.util.StringUtils;

import app.user.UserManager;

import org.json.JSONObject;

public class ApiErrorHandler {

    public static void handleApiError(JSONObject obj, String url) {

        // Returns before logging, so errors raised while the app is in the background leave no log
        // and open no screen.
        if (!PelnoRaApp.isAppVisible()) {
            return;
        }

        LogUtil2.log("=================================");
        LogUtil2.log(url);
        LogUtil2.log("=================================");

        final Context context = PelnoRaApp.getAppContext();
        Handler handler = MainHandler.getMainHandler();
        int errorCode = obj.optInt("error",20489);
        obj.optString("message");

        String token = obj.optString("token");

        if (errorCode == 6001)

        {

            handler.post(() -> {
                if (LogoutDialogActivity.isShow())
                    return;
                LogUtil2.log("login:url:"+url);
                LoginActivity.start(context);
            });
        } else if (errorCode == 6015) {
            //检查是否需要处理
            handler.post(() -> {

                String mToken = UserManager.readToken(context);
                if (StringUtils.isNullString(mToken)) {
                    return;
                }
                // The stored token is kept when it equals the response's token. A stored token
                // that isNullString rejects has already returned above, so there is nothing to log
                // out.
                if (!mToken.equals(token)) {
                    UserManager.logout(context);
                }
            });
        }
    }
}
