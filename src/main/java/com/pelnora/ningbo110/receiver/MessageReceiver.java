/*
 * Receives Tencent XG push callbacks. Only onTextMessage acts; registration, tag and notification
 * callbacks are empty. A pass-through message becomes a PushMessage stamped with local receive
 * time, and its custom JSON is parsed into ids and type fields. Interactive messages are
 * dispatched directly. Other messages are routed, and also passed to PushMessageManager when they
 * have a msg_id.
 */
package com.pelnora.ningbo110.receiver;

import android.content.Context;

import com.pelnora.ningbo110.model.PushMessage;
import com.pelnora.util.DebugLog;
import com.pelnora.util.StringUtils;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import app.link.PushMessageRouter;
import app.user.PushMessageManager;

import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {

    private static final String TAG = MessageReceiver.class.getSimpleName();

    /**
     * Registration, unregistration and tag results are ignored, including their result codes.
     */
    @Override
    public void onRegisterResult(Context context, int i, XGPushRegisterResult xgPushRegisterResult) {

    }

    @Override
    public void onUnregisterResult(Context context, int i) {

    }

    @Override
    public void onSetTagResult(Context context, int i, String s) {

    }

    @Override
    public void onDeleteTagResult(Context context, int i, String s) {

    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {// 接收透传消息
        DebugLog.logError(TAG, String.format("onTextMessage:%s, xgPushClickedResult", context, xgPushTextMessage));

        // A null context or message drops the push silently.
        if (context != null && xgPushTextMessage != null) {
            PushMessage message = new PushMessage();
            // 获取消息标题
            message.title = xgPushTextMessage.getTitle();
            // The time is set when the push is received on the device, in milliseconds, as a
            // string.
            message.time = String.valueOf(System.currentTimeMillis());
            // 获取自定义的键值对
            message.custom_content = xgPushTextMessage.getCustomContent();
            message.content = xgPushTextMessage.getContent();
            // isFeedback false marks this as a received push.
            message.isFeedback = false; //接收到的push消息

            // This must run before the msg_id check below, which reads the parsed value.
            parseCustomContent(message);
            if (PushMessageRouter.isInteractiveMessage(message)) {
                PushMessageRouter.dispatchMessage(context, message);
            } else {
                PushMessageRouter.routeMessage(context, message);
                // A successful parse sets msg_id to "0" when the key is absent. If parsing failed,
                // msg_id keeps whatever value PushMessage started with.
                if (!StringUtils.isNullString(message.msg_id)) {
                    PushMessageManager.getInstance().onMessageReceived(message);
                }
            }
        }
    }

    /**
     * Notification click and show results are ignored here.
     */
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {

    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {

    }

    /**
     * Either every field is set or none: the opt methods do not throw, so only the JSONObject
     * constructor can fail, on null or malformed text. A failure is printed and leaves the message
     * as it was. Missing keys become "0" for the ids, 0 for msg_type and event_id, 1 for category,
     * and "" for token.
     */
    private void parseCustomContent(PushMessage message) {
        try {
            JSONObject json = new JSONObject(message.custom_content);
            message.msg_id = json.optString("msg_id", "0");
            message.msg_type = json.optInt("msg_type", 0);
            message.observer_id = json.optString("observer_user_id", "0");
            message.target_id = json.optString("target_user_id", "0");
            message.move_id = json.optString("move_id", "0");
            message.event_id = json.optInt("event_id", 0);
            message.token = json.optString("token");
            message.category = json.optInt("category", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
