package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.pelnora.util.AppSettings;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.user.UserManager;
import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void firstLaunchOpensTheConsentScreen() {
        UserManager.setAgreeStatus(app, 0);
        assertEquals(AgreeActivity.class.getName(), String.join(",", launch().keySet()));
    }

    @Test
    public void afterConsentHomeOpens() {
        UserManager.setAgreeStatus(app, 1);
        assertEquals(HomeActivity.class.getName(), String.join(",", launch().keySet()));
    }

    @Test
    public void aGestureLockOpensTheLockScreenOverHome() {
        UserManager.setAgreeStatus(app, 1);
        AppSettings.setGestureLock(true);
        UserManager.saveGesturePwd(app, "pattern-md5");
        Map<String, Intent> started = launch();
        UserManager.saveGesturePwd(app, "");
        assertTrue(started.containsKey(HomeActivity.class.getName()));
        Intent lock = started.get(GesturePwdActivity.class.getName());
        assertTrue(lock.getBooleanExtra("ges_deblocking", false));
        assertTrue(lock.getBooleanExtra("ges_launcher", false));
    }

    /** The screens the splash opens, by class name, once its 100 ms have passed. */
    private Map<String, Intent> launch() {
        Map<String, Intent> started = new HashMap<>();
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            assertTrue(splash.get().isFinishing());
            for (Intent i; (i = shadowOf(splash.get()).getNextStartedActivity()) != null; ) started.put(i.getComponent().getClassName(), i);
        }
        return started;
    }
}
