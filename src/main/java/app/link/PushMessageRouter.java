/*
 * Turns incoming push messages into app actions. routeMessage sends local broadcasts chosen by
 * msg_type and then posts a status-bar notification. dispatchMessage handles the logout and
 * observer-request types, while shouldNotify and isInteractiveMessage classify types. Tapping the
 * notification delivers the message under the extra "key_message" to handleClick, which calls
 * openTarget to pick a screen by msg_type and mark the message read. Many branches parse
 * custom_content as JSON and catch and print parse failures, so the rest of the method still runs.
 */
package app.link;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.activity.HomeActivity;
import com.pelnora.ningbo110.activity.IdCardIdentifyResultActivity;
import com.pelnora.ningbo110.activity.LicensePointDetailActivity;
import com.pelnora.ningbo110.activity.LogoutDialogActivity;
import com.pelnora.ningbo110.activity.LostChildrenDetailActivity;
import com.pelnora.ningbo110.activity.MessageGroupListActivity;
import com.pelnora.ningbo110.activity.MoveCarInfoActivity;
import com.pelnora.ningbo110.activity.TrackHistoryActivity;
import com.pelnora.ningbo110.activity.UserIdCardActivity;
import com.pelnora.ningbo110.activity.UserRelationActivity;
import com.pelnora.ningbo110.activity.WZCXAddActivity;
import com.pelnora.ningbo110.activity.WZCXCarListActivity;
import com.pelnora.ningbo110.activity.WZCXResultActivity;
import com.pelnora.ningbo110.activity.WebActivity;
import com.pelnora.ningbo110.entity.bean.ActivityBean;
import com.pelnora.ningbo110.fragment.MoveCarDetailFragment;
import com.pelnora.ningbo110.model.PushMessage;
import com.pelnora.util.DebugLog;
import com.pelnora.util.LogUtil2;
import com.pelnora.util.NotificationUtils;
import com.pelnora.util.StringUtils;
import com.pelnora.ningbo110.R;

import app.user.PushMessageManager;
import app.user.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageRouter {
    /**
     * Used as the log tag when an observer request is dropped because its move_id does not match
     * the session.
     */
    private static final String logTag = PushMessageRouter.class.getSimpleName();

    /**
     * Returns true only for a non-null message whose msg_type is 901, 902 or -10. A null message
     * returns false instead of throwing.
     */
    public static boolean isInteractiveMessage(PushMessage message){
        if(message != null){
            int msgType = message.msg_type;
            if(msgType == 901
                    || msgType == 902
                    || msgType == -10){
                return true;
            }
        }
        return false;
    }
    /**
     * 在状态栏中显示消息提示
     */
    public static void showNotification(Context context, PushMessage message) {
        // Does nothing when either argument is null, so callers need not check first.
        if(message == null || context == null) return;
        Intent intent = new Intent();
        intent.setAction("com.pelnora.mobile110.message.click");
        // Addressed to this app: Android 8 hands no implicit broadcast to a manifest receiver.
        intent.setPackage(context.getPackageName());
        // handleClick reads the message back through getSerializableExtra under this same key, so
        // the key names must match and PushMessage must be Serializable.
        intent.putExtra("key_message", message);
        // The request code is always 0 and FLAG_UPDATE_CURRENT is set. If the system already holds
        // a matching pending broadcast, it is reused and its extras are replaced with this
        // message.
        PendingIntent piRemind = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // The content string fills two arguments of the helper and the title fills one.
        String contentText = message.content;
        NotificationUtils.showNotification(context,
                contentText,
                message.title,
                contentText,
                piRemind);
    }

    /**
     * Runs when a notification is tapped. It does nothing unless the message extra is present and
     * a user is logged in.
     */
    public static void handleClick(Context context, Intent intent){
        if (context == null || intent == null)   return;
        PushMessage message = (PushMessage) intent
                .getSerializableExtra("key_message");
        if(message == null) return;
        boolean isLoggedIn = UserManager.isLoggedIn();
        if(!isLoggedIn) return;
        // When the app is not visible, HomeActivity is started first, with FLAG_ACTIVITY_NEW_TASK
        // because context need not be an Activity. The target screen is requested after it.
        if(!PelnoRaApp.isAppVisible()){
            Intent startIntent = new Intent();
            Intent realIntent = startIntent.setClass(context, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(realIntent);
        }
        // Passing fromPush as true makes openTarget also mark the message read after it navigates.
        openTarget(context, message, true);
    }


    /**
     * Only msg_type -10 and 901 trigger work here, and every other type, 902 included, is ignored.
     * Unlike routeMessage, this method tolerates a null message.
     */
    public static void dispatchMessage(Context context, PushMessage pushMessage){
        if(pushMessage == null) return;
        int msgType = pushMessage.msg_type;
        switch (msgType){
            case -10:
                handleLogoutMessage(context, pushMessage);
                break;
            case 901:
                handleObserverRequest(context, pushMessage);
                break;
            default:
                break;
        }
    }
    private static void handleObserverRequest(Context context, PushMessage pushMessage){
        // The request is dropped when msg_id, target_id or observer_id is empty. Feedback for
        // msg_id is sent before the move_id check, so it goes out even when the request is
        // rejected below.
        if (TextUtils.isEmpty(pushMessage.msg_id) || TextUtils.isEmpty(pushMessage.target_id) || TextUtils.isEmpty(pushMessage.observer_id)) return;
        PushMessageManager.getInstance().sendFeedback(pushMessage.msg_id);
        // With no move_id the method ends after sending feedback and broadcasts nothing.
        if (!TextUtils.isEmpty(pushMessage.move_id)) {
            // The broadcast happens only when move_id equals the current session id. A move_id
            // from any other session is logged and dropped.
            if(!pushMessage.move_id.equals(UserManager.getSessionId())){
                DebugLog.logDebug(logTag , "request vol fail : move_id different.. ");
                return;
            }
            // This is a local broadcast, so only receivers registered in this process get move_id
            // and msg_id.
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(new Intent()
                    .setAction("action.observer.request.vol")
                    .putExtra("move_id",pushMessage.move_id)
                    .putExtra("msg_id",pushMessage.msg_id));
        }
    }
    public static void routeMessage(Context context, PushMessage message) {
        // message must be non-null because msg_type is read before any check.
        int msgType = message.msg_type;
        String move_id = message.move_id;
        // Any nonzero type below 1000 lands here, negatives included (for example -10 or 901).
        // This test runs first, so the branches below only see types of 1000 or more, or 0.
        if (msgType != 0 && msgType < 1000) {
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(new Intent()
                    .setAction("action_target_msg")
                    .putExtra("msg_type", msgType)
                    .putExtra("move_id", move_id));
        }else if(msgType == 2018){
            try {
                // For custom_content {"sid":"a1","status":2} the broadcast carries sid "a1" and
                // status 2. A missing key gives "" or 0 through optString and optInt. Invalid JSON
                // is caught, and the notification below is still shown.
                JSONObject obj = new JSONObject(message.custom_content);
                String sid = obj.optString("sid");
                int status = obj.optInt("status");
                LocalBroadcastManager.getInstance(context)
                        .sendBroadcast(new Intent()
                                .setAction("action_move_car_request")
                                .putExtra("sid", sid)
                                .putExtra("status", status));
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(msgType == 2019){
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(new Intent()
                    .setAction("action_user_add_car"));
        }else if(msgType == 2016) {
            // Types 2016 and 2015 share this action, but only the 2015 branch also adds
            // custom_content.
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(new Intent()
                    .setAction("action_id_card_verify")
                    .putExtra("content", message.content));
        }else if(msgType == 2015){
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(new Intent()
                    .setAction("action_id_card_verify")
                    .putExtra("custom_content", message.custom_content)
                            .putExtra("content", message.content));
        }else if(msgType == 2021){
            // When the move-car detail fragment reports itself visible, it is only told that a new
            // message arrived. The method then returns before showNotification, so no status-bar
            // notice is posted.
            if(MoveCarDetailFragment.isImVisible()) {
                LocalBroadcastManager.getInstance(context)
                        .sendBroadcast(new Intent().setAction("action_move_car_new_msg"));
                return;
            }
            // When the fragment is not visible, 2021 sends the same sid and status broadcast as
            // 2018.
            try {
                JSONObject obj = new JSONObject(message.custom_content);
                String sid = obj.optString("sid");
                int status = obj.optInt("status");
                LocalBroadcastManager.getInstance(context)
                        .sendBroadcast(new Intent()
                                .setAction("action_move_car_request")
                                .putExtra("sid", sid)
                                .putExtra("status", status));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached for every type except visible-fragment 2021, including types that matched no
        // branch, such as 0.
        showNotification(context, message);
    }

    private static void handleLogoutMessage(Context context, PushMessage pushMessage){
        // The message is recorded through PushMessageManager only when it has a msg_id. The logout
        // check below does not depend on this.
        if(!StringUtils.isNullString(pushMessage.msg_id)){
            PushMessageManager.getInstance().onMessageReceived(pushMessage);
        }
        String cToken = UserManager.readToken(context);
        // With no stored token there is no session, so nothing is shown and logout is skipped.
        if(StringUtils.isNullString(cToken)) return;
        LogUtil2.log("token equals:" + cToken.equals(pushMessage.token));
        // Only a message carrying the current stored token logs the user out. A message with any
        // other token stops after the log line.
        if (cToken.equals(pushMessage.token)){
            // In the background the user gets a notification that opens the home reminder intent.
            // In the foreground a dialog activity shows the content instead.
            if(!PelnoRaApp.isAppVisible()){
                NotificationUtils.showNotification(context,
                        pushMessage.content,
                        context.getString(R.string.app_name),
                        pushMessage.content,
                        ReminderIntents.createHomeRemindIntent());
            }else {
                LogoutDialogActivity.start(context, pushMessage.content);
            }
            // Logout runs after the notification or dialog has been started, in both branches.
            UserManager.logout(context);
        }
    }


    public static boolean shouldNotify(PushMessage pushMessage) {
        // pushMessage must be non-null. Types not listed in either group reach the final return
        // and get the same false as the explicit group.
        int msgType = pushMessage.msg_type;
        switch (msgType) {
            case -100:
            case -5:
            case -3:
            case -1:
            case 110:
            case 2021:
            case 1:
            case 2:
            case 3:
            case 2036:
            case 2037:
            case -8:
            case -7:
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 301:
            case 302:
            case 306:
            case 2015:
            case 2018:
            case 2024:
            case 2025:
            case 2026:
            case 2027:
            case 2028:
            case 2029:
            case 2030:
            case 2031:
            case 2032:
            case 2034:
                return true;
            case 901:
            case 902:
            case -10:
            case -9:
            case 300:
            case 303:
            case 304:
            case 305:
            case 2016:
            case 2017:
            case 2019:
            case 2033:
                return false;
        }
        return false;
    }


    /**
     * Chooses a screen from msg_type. Types with no case go to the message group list for
     * pushMessage.category, and 2023 opens nothing. Whatever branch runs, including one whose
     * parse failure was caught, the message is marked read at the end when fromPush is true.
     */
    public static void openTarget(Context context, PushMessage pushMessage, boolean fromPush) {
        int msgType = pushMessage.msg_type;
        switch (msgType) {
            case 2023:
                break;
            case 2036:
                // the target url is nested inside the "extra_info" json string
                String customContent = pushMessage.custom_content;
                try {
                    // For custom_content {"extra_info":"{\"url\":\"...\"}"} the first parse yields
                    // the inner string and the second parse reads url from it. A missing
                    // extra_info gives "", which fails to parse and is caught.
                    JSONObject json = new JSONObject(customContent);
                    String info = json.optString("extra_info");
                    JSONObject jsonObject = new JSONObject(info);
                    String url = jsonObject.optString("url");
                    UrlRouter.openUrl(context, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2034:
                try {
                    JSONObject json = new JSONObject(pushMessage.custom_content);
                    // Here url sits directly in custom_content instead of being nested.
                    String url = json.optString("url");
                    UrlRouter.openUrl(context, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2024:
            case 2025:
                try {
                    JSONObject obj = new JSONObject(pushMessage.custom_content);
                    // lost_id wins when present and opens with isOwner 0. Otherwise clue_id is
                    // used with isOwner 1, so {"clue_id":"7"} opens id "7" with isOwner 1. With
                    // neither key the id passed is "".
                    String lostID = obj.optString("lost_id");
                    int isOwner = 0;
                    if (TextUtils.isEmpty(lostID)) {
                        lostID = obj.optString("clue_id");
                        isOwner = 1;
                    }
                    LostChildrenDetailActivity.start(context, lostID , isOwner);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2016:
                UserIdCardActivity.startFromMsg(context);
                break;
            case 2015:
                IdCardIdentifyResultActivity.start(context, pushMessage.custom_content);
                break;
            case 301:
                // The relation screen opens for observer_id here, but for target_id in cases 302
                // and 306.
                UserRelationActivity.start(context, pushMessage.observer_id,
                        Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case 302:
            case 306:
                UserRelationActivity.start(context, pushMessage.target_id,
                        Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case -100:
            case -5:
            case -3:
            case -1:
            case 110:
            case 1:
            case 2:
            case 3:
            case -8:
            case -7:
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
                // These types open track history only when move_id is set, passing event_id along.
                // Without a move_id nothing opens, but the message is still marked read.
                String moveId = pushMessage.move_id;
                if (!StringUtils.isNullString(moveId)) {
                    TrackHistoryActivity.startFromReceiver(context, moveId, pushMessage.event_id);
                }
                break;
            case 2018:
                openMoveCarInfo(context, pushMessage.custom_content);
                break;
            case 2037:
                // Opens the same screen as 2016, but directly with NEW_TASK instead of through
                // startFromMsg.
                Intent intent = new Intent(context, UserIdCardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 2021:
                openMoveCarInfoDetail(context, pushMessage.custom_content);
                break;
            case 2026:
                try{
                    JSONObject jsonObject = new JSONObject(pushMessage.custom_content);
                    // optInt returns 0 when vio_id is missing or not numeric, so the result screen
                    // then gets "0". The id is passed as a string, with null as the third
                    // argument.
                    int vioId = jsonObject.optInt("vio_id");
                    WZCXResultActivity.start(context,vioId+"",null);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 2027:
                // Cases 2027 and 2028 both open the add screen with NEW_TASK and CLEAR_TOP.
                Intent mIntent = new Intent().setClass(context , WZCXAddActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(mIntent);
                break;
            case 2028:
                Intent addCarIntent = new Intent().setClass(context , WZCXAddActivity.class);
                addCarIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(addCarIntent);
                break;
            case 2029:
                try{
                    Gson gson = new Gson();
                    // Gson maps the whole custom_content onto ActivityBean. A parse error is
                    // caught and nothing opens.
                    ActivityBean activityBean = gson.fromJson(pushMessage.custom_content,ActivityBean.class);
                    WebActivity.start(context,activityBean);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 2030:
            case 2031:
                try {
                    JSONObject jsonObject = new JSONObject(pushMessage.custom_content);
                    // A missing qid becomes "" and is still passed on to the detail screen.
                    String qid = jsonObject.optString("qid");
                    LicensePointDetailActivity.Companion.start(context, qid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2032:
                    Intent listIntent = new Intent(context , WZCXCarListActivity.class);
                    listIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(listIntent);
                break;
            default:
                // Fallback for every type without its own case, using category to choose the
                // group.
                MessageGroupListActivity.startFromReceiver(context, pushMessage.category);
                break;
        }
        if (fromPush) {
            PushMessageManager.getInstance().markRead(pushMessage.msg_id);
        }
    }

    /**
     * Used for 2018. It differs from openMoveCarInfoDetail only in passing false as the last
     * argument to MoveCarInfoActivity.
     */
    private static void openMoveCarInfo(Context context, String custom_content) {
        try {
            JSONObject json = new JSONObject(custom_content);
            String sid = json.optString("sid");
            MoveCarInfoActivity.startFromMessage(context, sid, false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Used for 2021 with true as the last argument. As in openMoveCarInfo, a parse failure is
     * printed and nothing opens.
     */
    private static void openMoveCarInfoDetail(Context context, String custom_content) {
        try {
            JSONObject json = new JSONObject(custom_content);
            String sid = json.optString("sid");
            MoveCarInfoActivity.startFromMessage(context, sid, true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
