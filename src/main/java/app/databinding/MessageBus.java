/*
 * Routes messages through a static publish/subscribe list. register and unregister edit the shared
 * callbacks list. dispatch walks that list in order and passes each message to the callbacks whose
 * isSupported accepts its type. An Activity or android.app Fragment callback gets the message
 * through its Activity's runOnUiThread, while other callbacks run directly on the calling thread.
 * The list has no locking and keeps each callback referenced until it is unregistered.
 */
package app.databinding;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MessageBus {
    /**
     * Duplicates are allowed: registering twice means two deliveries, and one unregister removes
     * only the first copy.
     */
    static List<MessageCallback> callbacks = new ArrayList<MessageCallback>();

    /**
     * Callbacks run directly here must not register or unregister, since changing the list
     * mid-loop makes the for-each iterator throw ConcurrentModificationException.
     */
    public static void dispatch(final Message2 message) {
        for (final MessageCallback callback : callbacks) {
            if (!callback.isSupported(message.type)) {
                continue;
            }
            if (callback instanceof Activity || callback instanceof Fragment) {
                Activity activity = null;
                if (callback instanceof Activity) {
                    activity = (Activity) callback;
                } else if (callback instanceof Fragment) {
                    Fragment fragment = (Fragment) callback;
                    activity = fragment.getActivity();
                }
                // A Fragment not attached to an Activity gets null from getActivity and is
                // skipped.
                if (activity == null) {
                    continue;
                }
                // runOnUiThread runs the action at once if dispatch is already on the UI thread
                // and otherwise posts it, so delivery may happen after dispatch returns.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.handleMessage(message);
                    }
                });
                continue;
            }
            callback.handleMessage(message);
        }
    }

    public static void register(MessageCallback callback) {
        callbacks.add(callback);
    }

    public static void unregister(MessageCallback callback) {
        callbacks.remove(callback);
    }

    public enum MessageType2 {
        USER_PROFILE_UPDATE,        // 用户资料变更
        USER_PROFILE_QUERY,         // 查询用户资料
        USER_PROFILE_QUERY_FAILED,  // 查询用户资料失败
        USER_MESSAGE_UNREAD_COUNT,  // 用户消息未读数
        USER_MESSAGE_LIST_QUERY,    // 用户消息列表查詢
        USER_MESSAGE_LIST_QUERY_FAIL,    // 用户消息列表查詢失败
        USER_MESSAGE_UNREAD_NEED_COUNT,
        USER_WATCHER_UPDATE,
        USER_WATCH_LIST_REFRESH_FAIL,         // 关注用户列表刷新失败
        USER_MESSAGE_READ,          // 用户消息已读
        USER_WATCH_LIST_REFRESH,         // 关注用户列表刷新
        USER_CANCEL_BE_FRIEND,      //取消关注
        USER_LOGOUT,                // 用户登出
        USER_LOGIN,                 // 用户登录
        USER_LOGIN_CHANGE,          // 用户登录变化
        USER_CLUE_SUBMIT,           // 用户线索提交
        USER_ADD_CAR_SUCCESS,       // 用户添加车成功
        USER_ADD_ID_CARD_INFO,      // 用户添加身份证信息
        USER_ID_CARD_UNBIND,        // 身份证解除绑定
        USER_HOME_ORDER,
        USER_CAR_BIND_CHANGE_SUCCESS,      //车辆绑定更改
        USER_NEW_LIKE,//点赞
        APP_START,                  // 应用启动
        APP_STOP,                   // 应用停止
        NEWS_CHANGE	,
    }

    public interface MessageCallback {
        /**
         * 需要订阅事件时返回true，否则返回false
         */
        public boolean isSupported(MessageType2 type);

        /**
         * dispatch ignores the return value, so returning false neither stops later callbacks nor
         * changes delivery.
         */
        public boolean handleMessage(Message2 message);
    }

    public static class Message2 {

        public MessageType2 type;
        public Object data;

        public Message2(Context context, MessageType2 type, Object data) {
            this.type = type;
            this.data = data;
        }

    }
}
