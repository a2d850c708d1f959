package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.model.UserLocInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.api.ApiTests;
import app.user.EmergencyAlarm;
import backend.Await;
import backend.BackendRule;
import backend.Call;

/** The alarm with details opens the SMS to 110 and posts the same text; the server's answer ends it. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTimerActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private ActivityController<AlarmTimerActivity> controller;
    private AlarmTimerActivity activity;

    @Before
    public void openWithAFixAndTheServersAlarmTexts() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a fix at sea off Zhoushan, where the location knows no address: the place is picked
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(29.87);
        fix.setLongitude(123.5);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // what the start saves from common/active
        JSONObject texts = backend.server.store.table("alarm_config").getJSONObject(0);
        EmergencyAlarm.saveAlarmTexts(texts.getString("sms_alarm_text"), texts.getString("sms_alarm_text2"), texts.getString("sms_alarm_text3"));
        ApiTests.signIn(backend.server, "30001");
        // the name the account verified
        backend.server.store.table("accounts").getJSONObject(3).put("real_name", "李四");
        controller = Robolectric.buildActivity(AlarmTimerActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void theSmsTo110CarriesNamePlaceAndDetailAndTheServerGetsTheSameText() {
        EditText name = activity.findViewById(R.id.real_name);
        Await.until("the profile", () -> "李四".contentEquals(name.getText()));
        ((EditText) activity.findViewById(R.id.detail)).setText("有人尾随");
        pickAddress("天一广场");

        activity.findViewById(R.id.btn_info_send).performClick();
        Intent[] sms = new Intent[1];
        Await.until("the SMS app", () -> (sms[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_SENDTO, sms[0].getAction());
        assertEquals("smsto:12110", sms[0].getDataString());
        String body = sms[0].getStringExtra("sms_body");
        assertTrue(body, body.contains("李四") && body.contains("天一广场") && body.contains("发生经过：有人尾随"));
        Call alarm = Await.call(backend.server, "alarm", c -> true);
        assertEquals(body, alarm.param("content"));

        Await.until("the success dialog", () -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aChosenPhotoWhoseNameHasNoDotGoesWithTheAlarm() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_0001");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(new int[]{Color.RED, Color.BLUE, Color.GREEN, Color.WHITE}, 2, 2, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        activity.findViewById(R.id.image_1).performClick();
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("key_data", chosen));
        pickAddress("天一广场");

        activity.findViewById(R.id.btn_info_send).performClick();
        Call alarm = Await.call(backend.server, "alarm", c -> true);
        assertTrue(alarm.files.containsKey("img1"));
    }

    @Test
    public void withoutAPlaceNothingIsSent() {
        activity.findViewById(R.id.btn_info_send).performClick();
        assertEquals("请选取当前地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRefusedAlarmSaysToCall110() {
        backend.server.store.table("accounts").getJSONObject(3).put("token", "tk-replaced");
        pickAddress("天一广场");
        activity.findViewById(R.id.btn_info_send).performClick();
        Await.until("the answer", () -> activity.getString(R.string.alarm_main_fail).equals(ShadowToast.getTextOfLatestToast()));
    }

    private void pickAddress(String place) {
        activity.findViewById(R.id.address_layout).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(RequestNearAlarmActivity.class.getName(), picker.getComponent().getClassName());
        UserLocInfo loc = new UserLocInfo();
        loc.loc_name = place;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("data_key", loc));
    }
}
