package app.api;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.user.UserManager;
import backend.BackendServer;

/** Helpers of the Retrofit tests: run the main looper until an answer has come; sign in as a stored user. */
public final class ApiTests {
    private ApiTests() {
    }

    /** Runs the main looper, waiting for what worker threads post to it, until done holds (10 s at most). */
    public static void until(BooleanSupplier done) {
        ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            main.idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            main.poll(100);
        }
    }

    /** The shown view under root whose text is text, or null. */
    public static View viewWithText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        return null;
    }

    /** Signs in as the stored user uid, as a completed sign-in leaves it. */
    public static void signIn(BackendServer server, String uid) {
        JSONObject user = (JSONObject) server.store.table("accounts").stream()
                .filter(o -> uid.equals(((JSONObject) o).getString("uid"))).findFirst().get();
        UserManager.saveToken(RuntimeEnvironment.getApplication(), user.getString("token"));
        UserManager.setUserId(RuntimeEnvironment.getApplication(), uid);
    }
}
