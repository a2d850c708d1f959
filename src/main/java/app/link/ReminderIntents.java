/*
 * Builds notification PendingIntents that broadcast a reminder with a "type" extra, and routes a
 * later click to a screen. Type 101 carries a move id in "value" and opens CarStatusActivity only
 * when that id equals the current session id. Type 102 does nothing while the app is visible.
 * Every other case, including a missing type, opens HomeActivity.
 */
package app.link;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.activity.CarStatusActivity;
import com.pelnora.ningbo110.activity.HomeActivity;

import app.user.UserManager;

public class ReminderIntents {

    public static void routeReminderClick(Context context, Intent intent) {
        // A null context or intent is ignored, so nothing is started.
        if (context == null || intent == null) return;

        int type = intent.getIntExtra("type", -1);

        switch (type) {
            case 101:
                String cur = UserManager.getSessionId();
                String move = intent.getStringExtra("value");
                // With no session, or with a different id, this breaks out to the home screen
                // below.
                if (cur != null && cur.equals(move)) {
                    // FLAG_ACTIVITY_NEW_TASK is needed because the context may be a receiver or
                    // application context rather than an activity.
                    context.startActivity(new Intent().setClass(context, CarStatusActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return;
                }

                break;
            case 102:
                if (PelnoRaApp.isAppVisible()) {
                    return;
                }
                break;
        }

        context.startActivity(new Intent().setClass(context, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * 创建挪车提示路由Intent
     */
    public static PendingIntent createMoveRemindIntent(String moveId) {
        Intent intent = new Intent();
        intent.setAction("com.pelnora.mobile110.receiver.ReceiverConstants.ACTION_MOVE_REMIND_NOTIFICATION");
        intent.setPackage(PelnoRaApp.getAppContext().getPackageName());
        intent.putExtra("type", 101);
        intent.putExtra("value", moveId);

        // Both builders use the same action, package and request code 0, and Android ignores
        // extras when matching PendingIntents. FLAG_UPDATE_CURRENT therefore makes the latest
        // call's extras replace the earlier ones.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(PelnoRaApp.getAppContext(), 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        return pendingIntent;
    }

    /**
     * 创建主页提示路由Intent
     */
    public static PendingIntent createHomeRemindIntent() {
        Intent intent = new Intent();
        intent.setAction("com.pelnora.mobile110.receiver.ReceiverConstants.ACTION_MOVE_REMIND_NOTIFICATION");
        intent.setPackage(PelnoRaApp.getAppContext().getPackageName());
        intent.putExtra("type", 102);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(PelnoRaApp.getAppContext(), 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        return pendingIntent;
    }
}
