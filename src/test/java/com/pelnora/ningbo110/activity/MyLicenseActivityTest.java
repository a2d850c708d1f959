package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelnora.ningbo110.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiTests;
import app.api2.Api2Tests;
import app.user.UserManager;
import backend.BackendRule;

/**
 * With no licence bound (6050), "my licence" offers to add one; the form binds it (the
 * result polled while not ready), the screen then shows its points, and unbinding brings the empty page back.
 * A file number that does not match is refused with the stand-in's message. Signed out, the query is refused (6001):
 * the screen says so and the sign-in screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MyLicenseActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void bindsALicenceThenUnbindsIt() throws Exception {
        ApiTests.signIn(backend.server, "20002");
        ActivityController<MyLicenseActivity> controller = Robolectric.buildActivity(MyLicenseActivity.class).setup();
        MyLicenseActivity activity = controller.get();
        Api2Tests.until(() -> activity.findViewById(R.id.btn_add) != null);
        activity.findViewById(R.id.btn_add).performClick();
        Api2Tests.until(() -> activity.findViewById(R.id.card_id) != null);
        ((EditText) activity.findViewById(R.id.card_id)).setText("330203198802021234");
        ((EditText) activity.findViewById(R.id.dabh)).setText("330200000000");
        activity.findViewById(R.id.license_btn_ok).performClick();
        Api2Tests.until(() -> "驾驶证号与档案编号不符".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) activity.findViewById(R.id.dabh)).setText("330200654321");
        activity.findViewById(R.id.license_btn_ok).performClick();
        Api2Tests.until(() -> activity.findViewById(R.id.car_point) != null);
        assertEquals("李四", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals("10", ((TextView) activity.findViewById(R.id.car_point)).getText().toString());
        assertEquals("330203198802021234", Api2Tests.row(backend.server.store.table("accounts"), "uid", "20002").getString("jszh"));

        activity.findViewById(R.id.title_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Api2Tests.until(() -> activity.findViewById(R.id.btn_add) != null);
        assertNull(Api2Tests.row(backend.server.store.table("accounts"), "uid", "20002").getString("jszh"));
        controller.pause().stop().destroy();
    }

    @Test
    public void signedOutOpensSignIn() throws Exception {
        // The loading overlay spins while it shows: frames follow the test's clock, not each vsync's own step.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        UserManager.clearLoginData(app);
        // The screen it is opened from (the "mine" tab) keeps the app in the foreground meanwhile.
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        MyLicenseActivity.start(from.get(), false);
        ActivityController<MyLicenseActivity> controller = Robolectric.buildActivity(MyLicenseActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        Api2Tests.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        controller.pause().stop().destroy();
        from.pause().stop().destroy();
        Robolectric.buildActivity(LoginActivity.class, login).setup().pause().stop().destroy();
    }
}
