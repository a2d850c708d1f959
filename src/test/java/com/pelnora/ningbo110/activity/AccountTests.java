package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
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

    /** A tap on the view, as a finger gives it. */
    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The device's fingerprint reader: declared as a feature, with the permission, a secure screen lock and one enrolled finger. */
    static ShadowFingerprintManager fingerprintDevice() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        ShadowFingerprintManager reader = Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE));
        reader.setIsHardwareDetected(true);
        reader.setDefaultFingerprints(1);
        return reader;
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
