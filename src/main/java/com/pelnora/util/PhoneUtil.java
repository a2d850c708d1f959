/*
 * Starts phone calls or the dialer for a number and sends SMS text through the default SmsManager.
 * Direct calls are made only when the SIM state is ready; otherwise hasSimCard shows a toast
 * saying the SIM card is missing. sendSms splits long text into parts and reports failure through
 * its boolean result instead of throwing.
 */
package com.pelnora.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;

public class PhoneUtil {
    public static void callNumber(Context context, String number) {
        // When there is no ready SIM, nothing is started and the user only sees the toast. Unlike
        // dialNumber, no NEW_TASK flag is added here, so the context should be an Activity.
        if (hasSimCard(context)) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
            context.startActivity(intent);
        }
    }

    public static void dialNumber(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        // NEW_TASK lets this be started from a non-Activity context; the dialer only fills in the
        // number and the user places the call.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * 判断是否有SIM卡
     */
    public static boolean hasSimCard(Context context) {
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telMgr.getSimState();
        if (simState == TelephonyManager.SIM_STATE_READY) {
            return true;
        }
        // Every SIM state other than READY, such as absent or locked, is treated as no SIM card.
        ToastUtils.getInstance().showToastWithDuration("缺少SIM卡", false);
        return false;
    }

    public static boolean sendSms(String content, String num, PendingIntent sendIntent) {

        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(num)) {
            return false;
        }
        try {
            SmsManager smsManager = SmsManager.getDefault();
            // A single SMS holds 70 UCS-2 characters, so longer text is split by divideMessage and
            // sent as a multipart message.
            if (content.length() > 70) {
                ArrayList<String> phoneList = smsManager.divideMessage(content);
                ArrayList<PendingIntent> sendIntentList = new ArrayList<>();
                // The one sent intent is the only element in this list, however many parts
                // divideMessage returns.
                sendIntentList.add(sendIntent);
                smsManager.sendMultipartTextMessage(num, null, phoneList, sendIntentList, null);
            } else {
                smsManager.sendTextMessage(num, null, content, sendIntent, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // True means the message was handed to SmsManager without an exception, not that it was
        // delivered.
        return true;
    }
}
