package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.Await;
import backend.BackendServer;

/** Helpers of the account tests: type into a field, answer a sign-in page, the screen started next, the code sent. */
final class AccountTests {
    private AccountTests() {
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Answers the sign-in provider's authorisation page with one of its buttons. */
    static void answer(int button) {
        Await.until("the authorisation page", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog page = ShadowAlertDialog.getLatestAlertDialog();
        page.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(!page.isShowing());
    }

    /** The next screen the activity starts, once it has. */
    static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        Await.until("the next screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The last code the stand-in sent to the phone, or null. */
    static String lastCode(BackendServer server, String phone) {
        String code = null;
        for (Object o : server.store.table("sms_sent")) {
            if (phone.equals(((JSONObject) o).getString("phone"))) code = ((JSONObject) o).getString("code");
        }
        return code;
    }
}
