/*
 * Keeps process-wide settings in static fields and mirrors two of them into AppSettings storage so
 * they survive a restart. initConfig reloads DEBUG_MODE and NUM_MSG_110 from the stored values.
 * The two save methods each write one value and then recompute NUM_MSG_110 at once. The same
 * precedence picks the number everywhere: the stored pre number if it is non-empty, else the
 * active number, else "12110". Every method reads its context from PelnoRaApp.getAppContext().
 */
package com.pelnora.config;

import android.content.Context;
import android.text.TextUtils;

import com.pelnora.application.PelnoRaApp;
import com.pelnora.util.AppSettings;

public class Config {
    public static final int KEY_QM = 2130669182;
    public static final boolean DEBUG_MONKEY = false;
    public static final String KEY_ACTIVE_ALARM_NUM = "key_active_alarm_num";
    public static final String KEY_PRE_ALARM_NUM = "key_pre_alarm_number";
    public static final String KEY_PRE_DEBUG_MODE = "key_pre_debug_mode";


    /**
     * Unlike the constants above, this flag is mutable. savePreDebugMode and initConfig set it to
     * true for a stored mode of 1 and to false for every other value.
     */
    public static boolean DEBUG_MODE = false;
    /**
     * This is the fallback when neither number is stored; every save method and initConfig
     * overwrite it.
     */
    public static String NUM_MSG_110 = "12110";

    public static String USER_INVITE_ADDRESS_QQ = "http://s.share-site.example/mobile110.shtml?signal=%1$s&nickname=%2$s";
    public static String USER_INVITE_ADDRESS_QQ_DEBUG = "http://s.share-site.example/mobile110-dev.shtml?signal=%1$s&nickname=%2$s";
    public static String URL_APP_SHARE = "https://s.svc-portal.example/s/img/ningbo/nb_down.html";

    public static String USER_INVITE_ADDRESS = "http://alarm.partner-host.example";

    // mode 1 turns debug mode on; any other value turns it off
    public static void savePreDebugMode(int mode) {
        AppSettings.putInt(PelnoRaApp.getAppContext(), KEY_PRE_DEBUG_MODE, mode);
        if (mode == 1) {
            DEBUG_MODE = true;
        } else if (mode == 2) {
            DEBUG_MODE = false;
        } else {
            DEBUG_MODE = false;
        }
    }

    /**
     * Stores num, then picks the number. A non-empty num wins outright, while a null or empty num
     * falls back to the stored active number and then to "12110". For example, num "" with "123"
     * stored as the active number gives NUM_MSG_110 = "123".
     */
    public static void savePreAlarmNum(String num) {
        Context context = PelnoRaApp.getAppContext();
        AppSettings.putString(context, KEY_PRE_ALARM_NUM, num);
        if (TextUtils.isEmpty(num)){
            String an = AppSettings.getString(context, KEY_ACTIVE_ALARM_NUM);
            if (TextUtils.isEmpty(an)) {
                NUM_MSG_110 = "12110";
            } else {
                NUM_MSG_110 = an;
            }
        }else{
            NUM_MSG_110 = num;
        }
    }



    /**
     * The active number takes effect only when no pre number is stored. For example, a stored pre
     * number "999" with num "123" leaves NUM_MSG_110 at "999".
     */
    public static void saveActiveAlarmNum(String num) {
        Context context = PelnoRaApp.getAppContext();
        AppSettings.putString(context, KEY_ACTIVE_ALARM_NUM, num);
        String pn = AppSettings.getString(context, KEY_PRE_ALARM_NUM);
        if (!TextUtils.isEmpty(pn)) {
            NUM_MSG_110 = pn;
        } else if (!TextUtils.isEmpty(num)) {
            NUM_MSG_110 = num;
        } else {
            NUM_MSG_110 = "12110";
        }
    }

    public static void initConfig() {
        Context context = PelnoRaApp.getAppContext();
        // This defaults to 0 when nothing is stored, which leaves DEBUG_MODE false.
        int mode = AppSettings.getInt(context, KEY_PRE_DEBUG_MODE, 0);
        if (mode == 1) {
            DEBUG_MODE = true;
        } else if (mode == 2) {
            DEBUG_MODE = false;
        } else {
            DEBUG_MODE = false;
        }
        // Uses the same precedence as the save methods, so a restart reproduces the value they
        // last set.
        String pn = AppSettings.getString(context, KEY_PRE_ALARM_NUM);
        String an = AppSettings.getString(context, KEY_ACTIVE_ALARM_NUM);
        if (!TextUtils.isEmpty(pn)) {
            NUM_MSG_110 = pn;
        } else if (!TextUtils.isEmpty(an)) {
            NUM_MSG_110 = an;
        } else {
            NUM_MSG_110 = "12110";
        }

    }
}
