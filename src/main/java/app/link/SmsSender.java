/*
 * Sends text messages in three ways. It sends one directly to a watcher, or opens the system SMS
 * composer either for the configured NUM_MSG_110 number or for an invite with no recipient.
 */
package app.link;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.pelnora.config.Config;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.model.UserRelation;
import com.pelnora.util.PhoneUtil;

import app.user.UserManager;

import java.util.ArrayList;

public class SmsSender {
    /**
     * Stops after the first watcher with a non-empty phone, so at most one SMS is sent. A null or
     * empty list sends nothing, and the PendingIntent is handed to PhoneUtil as given.
     */
    public static void sendSmsToWatchers(String content, PendingIntent intent) {
        ArrayList<UserRelation> roleList = UserManager.getWatchers();
        if (roleList != null && roleList.size() > 0) {
            for (UserRelation relation : roleList) {
                if (relation == null || relation.user_info == null || TextUtils.isEmpty(relation.user_info.user_phone))
                    continue;
                PhoneUtil.sendSms(content, relation.user_info.user_phone, intent);
                break;
            }
        }
    }

    public static void sendSmsTo110(Activity activity, String message) {
        // Only opens the composer prefilled with the message, so the user still has to send it.
        Uri smsToUri = Uri.parse("smsto:" + Config.NUM_MSG_110);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", message);
        activity.startActivity(intent);
    }

    public static void sendInviteSms(Context context, String myName, String token) {
        // The URI names no recipient, so the user picks one in the composer.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        sendIntent.putExtra("sms_body", context.getString(R.string.ask_for_observer_text, myName, Config.USER_INVITE_ADDRESS, token));
        context.startActivity(sendIntent);
    }
}
