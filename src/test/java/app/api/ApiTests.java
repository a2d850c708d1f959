package app.api;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.user.UserManager;
import backend.BackendServer;

/** Helpers of the Retrofit tests: find a shown text; sign in as a stored user. */
public final class ApiTests {
    private ApiTests() {
    }

    /** The shown view under root whose text is text, or null. */
    public static View viewWithText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        return null;
    }

    /** The shown edit field under root whose hint is hint, or null. */
    public static EditText fieldWithHint(View root, String hint) {
        for (View v : root.getTouchables()) if (v instanceof EditText && hint.contentEquals(((EditText) v).getHint())) return (EditText) v;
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
