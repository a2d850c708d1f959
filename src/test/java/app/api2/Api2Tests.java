package app.api2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.request.target.ViewTarget;
import com.pelnora.ningbo110.model.User;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.databinding.MessageBus;
import app.user.UserManager;
import backend.BackendServer;

/** Helpers of the api2 tests: wait for an answer on the main looper; sign in as a stored account. */
public final class Api2Tests {
    private Api2Tests() {
    }

    /** Runs the main looper (its clock going 50 ms a turn, for delayed retries) until a request's answer has reached its listener (answers come from a worker thread). */
    public static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(5);
        }
    }

    /** The stored row whose field holds the value. */
    public static JSONObject row(JSONArray table, String field, String value) {
        return (JSONObject) table.stream().filter(o -> value.equals(((JSONObject) o).getString(field))).findFirst().get();
    }

    /** Ends a test as the app's process would end: signed out, and Glide free to take its view tag id at the next start. */
    public static void cleanUp(BackendServer server) {
        signIn(server, null);
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
    }

    /** Signs in as the account stored under uid, as a completed sign-in leaves it; null signs out. */
    public static JSONObject signIn(BackendServer server, String uid) {
        UserManager.clearLoginData(RuntimeEnvironment.getApplication());
        if (uid == null) return null;
        JSONObject a = row(server.store.table("accounts"), "uid", uid);
        UserManager.saveToken(RuntimeEnvironment.getApplication(), a.getString("token"));
        UserManager.setUserId(RuntimeEnvironment.getApplication(), uid);
        User user = new User();
        user.user_id = uid;
        user.user_name = a.getString("user_name");
        user.user_phone = a.getString("user_phone");
        user.gender = a.getIntValue("gender");
        MessageBus.dispatch(new MessageBus.Message2(RuntimeEnvironment.getApplication(), MessageBus.MessageType2.USER_PROFILE_QUERY, user));
        return a;
    }
}
