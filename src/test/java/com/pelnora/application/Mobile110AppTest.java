package com.pelnora.application;

import backend.Await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnora.ningbo110.activity.AgreeActivity;
import com.pelnora.ningbo110.entity.realm.ActionRealm;
import com.pelnora.ningbo110.service.Mobile110Service;
import com.pelnora.util.AppSettings;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.service.XGPushServiceV4;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.user.UserManager;
import io.realm.Realm;
import backend.BackendRule;
import backend.Call;

/**
 * Robolectric has created Mobile110App from the manifest and run its onCreate before each test.
 * Mobile110App reads the time through System.currentTimeMillis: instrumented (a class-name prefix),
 * it reads Robolectric's clock, which idling the main looper moves on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.pelnora.application.Mobile110App")
public class Mobile110AppTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noActivityStarted() throws Exception {
        // The started-activity count is static: activities other tests left started would hide the
        // switch to the foreground.
        Field count = PelnoRaApp.class.getDeclaredField("activeCount");
        count.setAccessible(true);
        count.setInt(null, 0);
        // Recorded actions live in the Realm stand-in's static store until uploaded.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(ActionRealm.class);
        realm.commitTransaction();
    }

    @Test
    public void startRegistersThePushTokenAndStartsTheServices() {
        List<String> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) started.add(i.getComponent().getClassName());
        assertTrue(started.contains(Mobile110Service.class.getName()));
        assertTrue(started.contains(XGPushServiceV4.class.getName()));

        // The push stand-in answers registerPush on the main looper; the token then registers the device.
        Call pinit = Await.call(backend.server, "v2/common/pinit", c -> c.param("udid").equals(XGPushConfig.getToken(app)));
        Await.until("the device id stored", () -> pinit.param("udid").equals(UserManager.getDeviceId(app)));
    }

    @Test
    public void aNewSessionSubmitsTheLastOnesActiveTime() {
        ActivityController<AgreeActivity> screen = Robolectric.buildActivity(AgreeActivity.class).setup();
        assertEquals("5", Await.call(backend.server, "point/increase", c -> true).param("event"));

        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        screen.pause().stop();
        assertFalse(PelnoRaApp.isAppVisible());
        assertEquals(20, AppSettings.getActiveTime());

        ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS);
        screen.restart();
        Call log = Await.call(backend.server, "common/log", c -> c.param("event").contains("\"action_id\":2"));
        JSONObject action = (JSONObject) JSON.parseArray(log.param("event")).stream()
                .filter(a -> ((JSONObject) a).getIntValue("action_id") == 2).findFirst().get();
        assertEquals(0, action.getIntValue("module_id"));
        assertEquals(20, action.getIntValue("cost_time"));
        assertEquals(0, AppSettings.getActiveTime());
        assertEquals(2, backend.server.callsTo("point/increase").size());
        screen.close();
    }

    @Test
    public void aReturnWithin30SecondsKeepsTheSession() {
        ActivityController<AgreeActivity> screen = Robolectric.buildActivity(AgreeActivity.class).setup();
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        screen.pause().stop();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        screen.restart().resume();
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        screen.pause().stop();
        assertEquals(35, AppSettings.getActiveTime());
        screen.close();
    }
}
