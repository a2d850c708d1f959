package com.pelnora.ningbo110.activity;

import backend.Await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelnora.config.Config;
import com.pelnora.ningbo110.R;
import com.pelnora.util.AppSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;
import java.util.UUID;

import app.api.ApiTests;
import app.api.ApiUrls;
import app.api.PelnoRaApi;
import app.user.DeviceIdManager;
import app.user.UserManager;
import backend.BackendRule;
import backend.BackendServer;

/**
 * Fifteen quick taps on the sign-in logo open the domain switch; a typed host is stored, the session
 * cleared and the process ended for a restart; after it, a Retrofit call and an api2 call both reach that host. The
 * switch shows the current host; saving it unchanged keeps the session and the debug mode shown checked.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeDomainActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void logoTapsOpenTheSwitchAndBothStacksFollowTheChosenHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiTests.signIn(backend.server, "30001");
        Intent next = fromTheLogo();

        BackendServer other = new BackendServer().start();
        try {
            ActivityController<ChangeDomainActivity> domain = Robolectric.buildActivity(ChangeDomainActivity.class, next).setup();
            ((EditText) domain.get().findViewById(R.id.txt_edit_domain)).setText(other.baseUrl());
            assertEquals(2, exitStatusOf(() -> domain.get().findViewById(R.id.btn_edit_domain).performClick()));
            assertEquals(other.baseUrl(), AppSettings.getString(app, "KEY_PRE_SET_URL_KEY"));
            assertEquals("", UserManager.readToken(app));
            domain.pause().stop().destroy();

            // The restarted process starts with the default host and loads the stored one.
            ApiUrls.loadBaseUrl(null);
            ApiUrls.loadBaseUrl(app);
            PelnoRaApi.getInstance().getVarUrls(urls -> { });
            DeviceIdManager.getInstance().updateXgId("xg-" + UUID.randomUUID());
            Await.until("an answer", () -> other.callsTo("common/urls").size() == 1 && other.callsTo("v2/common/pinit").size() == 1);
            assertEquals(0, backend.server.callsTo("common/urls").size());
        } finally {
            other.stop();
        }
    }

    @Test
    public void itShowsTheCurrentHostAndSavingAgainKeepsTheDebugMode() {
        Application app = RuntimeEnvironment.getApplication();
        ApiTests.signIn(backend.server, "30001");
        ActivityController<ChangeDomainActivity> domain = Robolectric.buildActivity(ChangeDomainActivity.class, fromTheLogo()).setup();
        assertEquals(backend.server.baseUrl(), ((EditText) domain.get().findViewById(R.id.txt_edit_domain)).getText().toString());
        RadioGroup debug = domain.get().findViewById(R.id.radio_group_debug);
        debug.getChildAt(1).performClick();
        saveAndGoOn(domain.get());
        domain.pause().stop().destroy();

        domain = Robolectric.buildActivity(ChangeDomainActivity.class, fromTheLogo()).setup();
        debug = domain.get().findViewById(R.id.radio_group_debug);
        assertEquals("DEBUG true", ((RadioButton) debug.findViewById(debug.getCheckedRadioButtonId())).getText().toString());
        saveAndGoOn(domain.get());
        assertEquals(1, AppSettings.getInt(app, Config.KEY_PRE_DEBUG_MODE, 0));
        assertTrue(Config.DEBUG_MODE);
        assertEquals(backend.server.baseUrl(), ApiUrls.getBaseUrl());
        assertTrue(UserManager.isLoggedIn());
        domain.pause().stop().destroy();
        Config.savePreDebugMode(0);
    }

    /** Fifteen quick taps on the sign-in screen's logo: the switch's intent. */
    private static Intent fromTheLogo() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        for (int i = 0; i < 15; i++) login.get().findViewById(R.id.login_logo).performClick();
        Intent next = shadowOf(login.get()).getNextStartedActivity();
        assertEquals(ChangeDomainActivity.class.getName(), next.getComponent().getClassName());
        login.pause().stop().destroy();
        return next;
    }

    /** Saves with the host unchanged: the switch asks whether to restart, and the user goes on without. */
    private static void saveAndGoOn(ChangeDomainActivity domain) {
        domain.findViewById(R.id.btn_edit_domain).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("不重启app有可能引起错误", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the action and returns the status it ends the process with (System.exit is stopped here). */
    private static int exitStatusOf(Runnable action) {
        SecurityManager noExit = new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException(String.valueOf(status));
            }
        };
        System.setSecurityManager(noExit);
        try {
            action.run();
            throw new AssertionError("the process was not ended");
        } catch (SecurityException e) {
            return Integer.parseInt(e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
    }
}
