package com.pelnora.ningbo110.activity;

import static com.pelnora.ningbo110.activity.AccountTests.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.event.GesSuccessEvent;
import com.pelnora.ningbo110.widget.SlideSwitch;
import com.pelnora.util.AppSettings;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import app.api.ApiUrls;
import app.api2.Api2Tests;
import backend.Await;
import backend.BackendRule;

/** The gesture-lock and fingerprint switches (GestureSettingActivity, from the settings screen). */
@RunWith(RobolectricTestRunner.class)
public class GestureSettingActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void cleanUp() {
        Api2Tests.cleanUp(backend.server);
    }

    @Test
    public void theFingerprintSwitchNeedsAnEnrolledFingerAndIsStoredOnTheServer() {
        Api2Tests.signIn(backend.server, "20001");
        GestureSettingActivity without = Robolectric.buildActivity(GestureSettingActivity.class).setup().get();
        assertEquals(without.getString(R.string.finger_permission_open), ShadowToast.getTextOfLatestToast());

        AccountTests.fingerprintDevice();
        GestureSettingActivity setting = Robolectric.buildActivity(GestureSettingActivity.class).setup().get();
        assertFalse(AppSettings.getOpenFlag());
        tap(setting.findViewById(R.id.right));
        Await.until("the server's answer", AppSettings::getOpenFlag);
        assertEquals("1", backend.server.callsTo("user/fingerprint/update").get(0).param("fingerprint_pwd"));
        assertEquals(1, Api2Tests.row(backend.server.store.table("accounts"), "uid", "20001").getIntValue("fingerprint_pwd"));
    }

    @Test
    public void theFingerprintSwitchStaysOffWithoutAnEnrolledFinger() {
        Api2Tests.signIn(backend.server, "20001");
        GestureSettingActivity setting = Robolectric.buildActivity(GestureSettingActivity.class).setup().get();
        SlideSwitch finger = setting.findViewById(R.id.right);
        tap(finger);
        assertFalse(finger.isOpen());

        AccountTests.fingerprintDevice();
        tap(finger);
        Await.until("the server's answer", AppSettings::getOpenFlag);
        assertEquals(1, backend.server.callsTo("user/fingerprint/update").size());
    }

    @Test
    public void switchingOffAfterAnUnsentSwitchOnLeavesFingerprintOff() {
        Api2Tests.signIn(backend.server, "20001");
        AccountTests.fingerprintDevice();
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        try {
            GestureSettingActivity setting = Robolectric.buildActivity(GestureSettingActivity.class).setup().get();
            ApiUrls.setBaseUrl(setting, "http://127.0.0.1:1/");
            tap(setting.findViewById(R.id.right));
            ApiUrls.setBaseUrl(setting, backend.server.baseUrl());
            tap(setting.findViewById(R.id.right));
            assertEquals("0", backend.server.callsTo("user/fingerprint/update").get(0).param("fingerprint_pwd"));
            assertFalse(AppSettings.getOpenFlag());
        } finally {
            RxJavaHooks.reset();
        }
    }

    @Test
    public void theGestureSwitchOpensTheGestureScreens() {
        Api2Tests.signIn(backend.server, "20001");
        GestureSettingActivity setting = Robolectric.buildActivity(GestureSettingActivity.class).setup().get();
        View modify = setting.findViewById(R.id.gesture_modify);
        assertFalse(modify.isShown());
        tap(setting.findViewById(R.id.right_ges));
        assertEquals(GesturePwdActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        EventBus.getDefault().post(new GesSuccessEvent());
        assertTrue(modify.isShown());

        tap(setting.findViewById(R.id.right_ges));
        Intent check = shadowOf(setting).getNextStartedActivity();
        assertTrue(check.getBooleanExtra("ges_deblocking", false));
    }
}
