package com.alibaba.gov.android.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ali.zw.jupiter.page.JupiterBaseActivity;
import com.alibaba.gov.android.R;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.welcome.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.Await;
import backend.BackendRule;

/**
 * The SDK's splash, as an embedding app's subclass shows it: the portal's splash with its countdown.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** An embedding app's splash: its next page is what it would open after the splash. */
    public static class Splash extends WelcomeActivity {
        boolean wentOn;

        @Override
        protected void goToNextPage() {
            wentOn = true;
            finish();
        }
    }

    @Before
    public void init() {
        GovLauncher.init(app);
    }

    private TextView shownCountDown(Splash splash) {
        TextView countDown = splash.findViewById(R.id.gov_splash_tv_count_down);
        Await.until("the splash's countdown", () -> countDown.getVisibility() == View.VISIBLE);
        return countDown;
    }

    @Test
    public void theSplashCountsDownItsSecondsThenGoesOn() {
        try (ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup()) {
            Splash splash = controller.get();
            TextView countDown = shownCountDown(splash);
            // Three seconds; the first tick floors what is left: 3, or 2 once a frame has moved the clock.
            String shown = countDown.getText().toString();
            assertTrue(shown, shown.equals("跳过 3") || shown.equals("跳过 2"));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals("跳过 " + (shown.charAt(3) - '1'), countDown.getText().toString());
            assertFalse(splash.wentOn);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertTrue(splash.wentOn);
        }
    }

    @Test
    public void withoutASplashForTheAppItGoesOnAfterItsHiddenSecond() {
        backend.server.store.table("gov_splash").clear();
        try (ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup()) {
            Splash splash = controller.get();
            Await.until("the next page", () -> {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return splash.wentOn;
            });
        }
    }

    @Test
    public void aClickOnThePictureOpensItsPageInsteadOfTheNextOne() {
        try (ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup()) {
            Splash splash = controller.get();
            shownCountDown(splash);
            splash.findViewById(R.id.gov_splash_iv_picture).performClick();

            Intent[] opened = new Intent[1];
            Await.until("the H5 container", () -> (opened[0] = shadowOf(splash).getNextStartedActivity()) != null);
            assertEquals(JupiterBaseActivity.Main.class.getName(), opened[0].getComponent().getClassName());
            assertTrue(splash.isFinishing());
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            assertFalse(splash.wentOn);
        }
    }
}
