/*
 * Keeps the logged-in user's session values in static fields as a read-through cache over
 * AppSettings. Readers load a field from storage when it is empty, and setters update memory and
 * storage together. A single private instance is both the lock for these fields and a MessageBus
 * subscriber that keeps the cached user and watcher list in step with bus messages. Logout clears
 * stored credentials and the user, then broadcasts the change on MessageBus and EventBus.
 */
package app.user;

import android.content.Context;
import android.text.TextUtils;

import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.entity.event.LoginEvent;
import com.pelnora.ningbo110.model.User;
import com.pelnora.ningbo110.model.UserRelation;
import com.pelnora.util.AppSettings;
import com.pelnora.util.LuaUtils;
import com.tencent.android.tpush.XGPushConfig;

import app.api2.BaseRequestTask;
import app.api2.RelationListRequest;
import app.databinding.MessageBus;
import app.databinding.MessageBus.Message2;
import app.databinding.MessageBus.MessageType2;

import java.util.ArrayList;

public class UserManager implements MessageBus.MessageCallback {

    private static String sessionId;
    private static int loginState = 0;
    private static String deviceId;
    private static String userId;
    private static String token;
    /**
     * Zero doubles as "not loaded yet", so a stored status of 0 is read from storage again on
     * every getAgreeStatus call.
     */
    private static int agreeStatus = 0;
    private static int source = 0;

    /**
     * The only instance; creating it in the static initializer registers it with MessageBus, so
     * handleMessage receives messages once any static member of the class has been used.
     */
    private static Object lock = new UserManager();
    /**
     * Stays null until a watch list refresh or watcher update message arrives, so getWatchers can
     * return null.
     */
    private static ArrayList<UserRelation> watchers = null;
    /**
     * Remembered so refreshWatchList can skip starting a second request while one is running.
     */
    private static RelationListRequest watchListRequest;

    private UserManager() {
        MessageBus.register(this);
    }

    public static void setSource(int tSource) {
        source = tSource;
    }

    public static int getSource() {
        return source;
    }

    private static String gesturePwd;
    private static String gestureRc4Pwd;
    private static User currentUser = null;

    /**
     * Loads the user from storage on first use and attaches the stored user id. The returned
     * object is the shared cached one, so a caller's changes affect it directly; an empty name is
     * filled from the phone on every call.
     */
    public static User getCurrentUser(Context context) {
        User ret;
        synchronized (lock) {
            if (currentUser == null) {
                ret = loadUserFromPrefs();
                ret.user_id = readUserId(context);
                currentUser = ret;
            }
            if (TextUtils.isEmpty(currentUser.user_name)) {
                currentUser.user_name = currentUser.user_phone;
            }
            ret = currentUser;
        }
        return ret;
    }

    public static void setRealName(String realName) {
        AppSettings.putString(PelnoRaApp.getAppContext(), "key_user_real_name", realName);
    }

    public static String getRealName() {
        String ret;
        ret = AppSettings.getString(PelnoRaApp.getAppContext(), "key_user_real_name");
        if (ret == null) {
            ret = "";
        }
        return ret;
    }

    public static void setRealPhone(String realPhone) {
        AppSettings.putString(PelnoRaApp.getAppContext(), "key_user_real_phone", realPhone);
    }

    /**
     * Falls back to the cached user's phone only when a user is already cached; it does not load
     * one from storage.
     */
    public static String getRealPhone() {
        String ret;
        ret = AppSettings.getString(PelnoRaApp.getAppContext(), "key_user_real_phone");
        if (TextUtils.isEmpty(ret)) {
            if (currentUser != null) {
                ret = currentUser.user_phone;
            }
        }
        if (ret == null) {
            ret = "";
        }
        return ret;
    }

    /**
     * Copies only name, phone and gender, so avatar and id stay as cached. Calling getCurrentUser
     * inside the lock works because Java monitors are reentrant.
     */
    public static void updateUser(User user) {
        synchronized (lock) {
            if (currentUser == null) {
                currentUser = getCurrentUser(PelnoRaApp.getAppContext());
            }
            currentUser.user_name = user.user_name;
            currentUser.user_phone = user.user_phone;
            currentUser.gender = user.gender;
        }
        saveUserToPrefs(currentUser);
    }

    public static void clearUser() {
        synchronized (lock) {
            // An empty User rather than null, so getCurrentUser keeps this blank user instead of
            // reloading from storage.
            currentUser = new User();
        }
        saveUserToPrefs(null);
    }

    public static void logout(Context context) {
        clearLoginData(context);
        watchers = null;
        source = 0;
        // This class's own instance receives this message and merges the empty user's fields
        // through updateUser, after clearLoginData has already blanked the stored data.
        MessageBus.dispatch(new MessageBus.Message2(context, MessageBus.MessageType2.USER_PROFILE_UPDATE, new User()));
        MessageBus.dispatch(new MessageBus.Message2(context, MessageBus.MessageType2.USER_LOGOUT, null));
        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginEvent(3));
    }

    public static void clearLoginData(Context context) {
        // Passing an empty id to setUserId skips the sync and Lua load that a real id starts.
        saveToken(context, "");
        setUserId(context, "");
        /**清除key*/
        AppSettings.setLuaKey("");
        saveGesturePwd(context, "");
        saveGestureRc4Pwd(context, "");
        clearUser();
        AppSettings.setOpenFlag(false);
    }

    public static void clearSession(Context context) {
        clearLoginData(context);
    }

    public static ArrayList<UserRelation> getWatchers() {
        return watchers;
    }

    private static void saveUserToPrefs(User user) {
        User toSave;
        // Null is saved as a fresh User, so each stored field takes that object's default value.
        if (user == null) {
            toSave = new User();
        } else {
            toSave = user;
        }
        AppSettings.putString(PelnoRaApp.getAppContext(), "user_manager_user_name", toSave.user_name);
        AppSettings.putString(PelnoRaApp.getAppContext(), "user_manager_user_phone", toSave.user_phone);
        AppSettings.putInt(PelnoRaApp.getAppContext(), "user_manager_user_sex", toSave.gender);
        AppSettings.putString(PelnoRaApp.getAppContext(), "user_manager_user_avatar", toSave.avatar);
    }

    private static User loadUserFromPrefs() {
        User user = new User();
        user.user_name = AppSettings.getString(PelnoRaApp.getAppContext(), "user_manager_user_name");
        user.user_phone = AppSettings.getString(PelnoRaApp.getAppContext(), "user_manager_user_phone");
        user.avatar = AppSettings.getString(PelnoRaApp.getAppContext(), "user_manager_user_avatar");
        // -1 marks a gender that was never stored.
        user.gender = AppSettings.getInt(PelnoRaApp.getAppContext(), "user_manager_user_sex", -1);
        return user;
    }

    public static void refreshWatchList(final Context context) {
        final BaseRequestTask request = watchListRequest;
        // While a request is running a new one is not started; callers learn the outcome only from
        // the messages that request sends.
        if (request != null && request.isRunning()) {
            return;
        }
        watchListRequest = new RelationListRequest(context, false);
        watchListRequest.addListener(new BaseRequestTask.DataStatusListener() {

            @Override
            public void DataStatusChanged(BaseRequestTask.RequestThread thread, int from, int to) {
                // A transition from state 0 is treated as success and its data is broadcast;
                // handleMessage receives that refresh and replaces watchers. Any other transition
                // sends the failure message.
                if (from == 0) {
                    ArrayList<UserRelation> array = watchListRequest.cancelPendingIfSingle();
                    MessageBus.dispatch(new MessageBus.Message2(context, MessageBus.MessageType2.USER_WATCH_LIST_REFRESH, array));
                } else {
                    MessageBus.dispatch(new MessageBus.Message2(context, MessageBus.MessageType2.USER_WATCH_LIST_REFRESH_FAIL, null));
                }
            }
        });
        watchListRequest.execute();
    }

    public static String getSessionId() {
        synchronized (lock) {
            return sessionId;
        }
    }

    public static void setSessionId(String sid) {
        synchronized (lock) {
            sessionId = sid;
        }
    }

    public static int getLoginState() {
        synchronized (lock) {
            return loginState;
        }
    }

    public static void setLoginState(int state) {
        synchronized (lock) {
            loginState = state;
        }
    }

    public static String getDeviceId(Context ctx) {
        synchronized (lock) {
            // Checks memory, then storage, then the push service token, and saves the token. An
            // empty token is still saved, and the lookup repeats on the next call.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = AppSettings.getString(ctx, "key_u_did");
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = XGPushConfig.getToken(ctx);
                    AppSettings.putString(ctx, "key_u_did", deviceId);
                }
            }
            return deviceId;
        }
    }

    public static void setDeviceId(Context ctx, String id) {
        synchronized (lock) {
            deviceId = id;

        }
        // Without a context the id is kept in memory only.
        if (ctx != null) {
            AppSettings.putString(ctx, "key_u_did", id);
        }
    }

    public static String getUserId() {
        return readUserId(PelnoRaApp.getAppContext());
    }

    public static String readUserId(Context ctx) {
        synchronized (lock) {
            // While the cached id is empty, storage is read again on every call.
            if (TextUtils.isEmpty(userId)) {
                userId = AppSettings.getString(ctx, "key_u_id");
            }
            return userId;
        }
    }

    /**
     * A non-empty id also starts a data sync and loads the Lua library.
     */
    public static void setUserId(Context ctx, String id) {
        synchronized (lock) {
            userId = id;
            AppSettings.putString(ctx, "key_u_id", id);
        }

        // Runs after the lock is released, so the sync and library load do not hold it.
        if (!(TextUtils.isEmpty(id))) {
            DataSyncHelper.syncIfLoggedIn();
            LuaUtils.loadLuaLib(null);
        }
    }

    public static String readToken(Context ctx) {
        synchronized (lock) {
            if (TextUtils.isEmpty(token)) {
                token = AppSettings.getString(ctx, "key_token");
            }
            return token;
        }
    }

    public static boolean isLoggedIn() {
        // Logged-in status depends only on a non-empty token, not on the user id.
        String tk = readToken(PelnoRaApp.getAppContext());
        return !TextUtils.isEmpty(tk);
    }

    public static void saveToken(Context ctx, String tk) {
        synchronized (lock) {
            token = tk;
            AppSettings.putString(ctx, "key_token", tk);
        }
    }

    public static String readGesturePwd(Context ctx) {
        synchronized (lock) {
            if (TextUtils.isEmpty(gesturePwd)) {
                gesturePwd = AppSettings.getString(ctx, "key_gespwd");
            }
            return gesturePwd;
        }
    }

    public static void saveGesturePwd(Context ctx, String pwd) {
        synchronized (lock) {
            gesturePwd = pwd;
            AppSettings.putString(ctx, "key_gespwd", pwd);
        }
    }

    public static String readGestureRc4Pwd(Context ctx) {
        if (TextUtils.isEmpty(gestureRc4Pwd)) {
            gestureRc4Pwd = AppSettings.getString(ctx, "ges_rc4_pwd");
        }
        return gestureRc4Pwd;
    }

    public static void saveGestureRc4Pwd(Context ctx, String pwd) {
        synchronized (lock) {
            gestureRc4Pwd = pwd;
        }
        AppSettings.putString(ctx, "ges_rc4_pwd", pwd);
    }

    public static int getAgreeStatus() {

        synchronized (lock) {
            if (agreeStatus == 0) {
                agreeStatus = AppSettings.getInt("agree_status", 0);
            }
            return agreeStatus;
        }
    }

    public static void setAgreeStatus(Context ctx, int status) {
        synchronized (lock) {
            agreeStatus = status;
        }
        AppSettings.putInt(ctx, "agree_status", status);
    }

    @Override
    public boolean handleMessage(Message2 msg) {
        MessageType2 type = msg.type;
        if (type == MessageType2.USER_WATCH_LIST_REFRESH) {
            @SuppressWarnings("unchecked")
            ArrayList<UserRelation> list = (ArrayList<UserRelation>) msg.data;
            // The list object is reused once created, so a list obtained earlier from getWatchers
            // sees the refreshed contents.
            if (watchers == null) {
                watchers = new ArrayList<UserRelation>();
            } else {
                watchers.clear();
            }
            if (list != null) {
                for (UserRelation ur : list) {
                    watchers.add(ur);
                }
            }

        } else if (type == MessageType2.USER_WATCHER_UPDATE) {
            UserRelation data = (UserRelation) msg.data;
            if (watchers == null) {
                watchers = new ArrayList<UserRelation>();
            }
            // New watchers go to the front of the list.
            watchers.add(0, data);
        } else if (type == MessageType2.USER_CANCEL_BE_FRIEND) {
            String id = (String) msg.data;
            if (id != null) {
                if (watchers != null && watchers.size() > 0) {
                    UserRelation target = null;
                    // Removes only the first relation whose user id matches.
                    for (UserRelation ur : watchers) {
                        if (id.equals(ur.user_info.user_id)) {
                            target = ur;
                            break;
                        }
                    }
                    if (target != null) {
                        watchers.remove(target);
                    }
                }
            }
        } else if (MessageType2.USER_PROFILE_QUERY == type) {
            // Replaces the cached user outright, unlike the merge done for profile updates, and
            // saves it; a null payload stores the defaults of an empty User.
            currentUser = (User) msg.data;
            saveUserToPrefs(currentUser);
        } else if (MessageType2.USER_PROFILE_UPDATE == type) {
            User us = (User) msg.data;
            if (us != null) {
                updateUser(us);
            }
        }
        // Returns false for every message type.
        return false;
    }

    @Override
    public boolean isSupported(MessageType2 type) {
        // Only these five types reach handleMessage; logout and refresh-failure messages are not
        // handled here.
        return MessageType2.USER_WATCH_LIST_REFRESH == type ||
                MessageType2.USER_CANCEL_BE_FRIEND == type ||
                MessageType2.USER_PROFILE_QUERY == type ||
                MessageType2.USER_PROFILE_UPDATE == type ||
                MessageType2.USER_WATCHER_UPDATE == type;
    }
}
