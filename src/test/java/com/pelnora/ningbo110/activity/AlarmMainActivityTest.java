package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.pelnora.ningbo110.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;
import backend.Call;

/** The quick alarm locates the user and raises the alarm at once; the other mode opens the alarm form. */
@RunWith(RobolectricTestRunner.class)
public class AlarmMainActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theQuickAlarmSendsOnTheNextFixTheOtherOpensTheForm() {
        Context app = RuntimeEnvironment.getApplication();
        // granted when Home asked at the start
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(29.87);
        fix.setLongitude(121.55);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        ApiTests.signIn(backend.server, "30001");
        // without quick, the button opens the alarm form
        ActivityController<AlarmMainActivity> form = Robolectric.buildActivity(AlarmMainActivity.class).setup();
        // the intro, once per install
        ShadowDialog.getLatestDialog().findViewById(R.id.alarm_dialog_ok).performClick();
        form.get().findViewById(R.id.alarm_main_btn_alarm).performClick();
        assertEquals(AlarmTimerActivity.class.getName(), shadowOf(form.get()).getNextStartedActivity().getComponent().getClassName());
        form.pause().stop().destroy();

        Intent intent = new Intent(app, AlarmMainActivity.class).putExtra("quick", true);
        ActivityController<AlarmMainActivity> controller = Robolectric.buildActivity(AlarmMainActivity.class, intent).setup();
        AlarmMainActivity activity = controller.get();

        activity.findViewById(R.id.alarm_main_btn_alarm).performClick();
        Intent[] sms = new Intent[1];
        Await.until("the SMS app", () -> (sms[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("smsto:12110", sms[0].getDataString());
        assertEquals(activity.getString(R.string.alarm_msg_for_110), sms[0].getStringExtra("sms_body"));
        Call alarm = Await.call(backend.server, "alarm", c -> true);
        assertEquals(sms[0].getStringExtra("sms_body"), alarm.param("content"));
        controller.pause().stop().destroy();
    }
}
