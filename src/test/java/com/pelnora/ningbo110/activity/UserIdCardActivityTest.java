package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.widget.idcardcamera.camera.UserIDCardCameraActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;
import backend.Lens;

/**
 * The real-name page ("mine" tab) shows the page of the user's attestation: verified,
 * or the first step of binding a card, which photographs its front and back (or links to verifying by number).
 */
@RunWith(RobolectricTestRunner.class)
public class UserIdCardActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aVerifiedUserSeesTheirName() {
        ApiTests.signIn(backend.server, "30001");
        ActivityController<UserIdCardActivity> controller = open();
        Await.until("the verified page", () -> ApiTests.viewWithText(controller.get().getWindow().getDecorView(), "330203198802021234") != null);
        assertEquals("李四", ((TextView) controller.get().findViewById(R.id.id_card_name)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void bindingACardPhotographsItsFrontAndBack() throws Exception {
        ApiTests.signIn(backend.server, "20001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<UserIdCardActivity> controller = open();
        UserIdCardActivity activity = controller.get();
        Await.until("the bind page", () -> activity.findViewById(R.id.bottom_button) != null);
        activity.findViewById(R.id.bottom_button).performClick();
        Intent frontShot = peek(activity);
        assertEquals(1, frontShot.getIntExtra("take_type", 0));
        Lens.run(activity, UserIDCardCameraActivity.class, Lens.picture(Color.GRAY));
        Intent backShot = peek(activity);
        assertEquals(2, backShot.getIntExtra("take_type", 0));
        assertTrue(new File(backShot.getStringExtra("file_front")).isFile());

        Thread.sleep(1000);
        activity.findViewById(R.id.tv_forget_idcard).performClick();
        assertTrue(Lens.started(activity, IdcardNumVerfyActivity.class) != null);
        controller.pause().stop().destroy();
    }

    @Test
    public void aRefusedCameraLeadsToTheAppSettings() {
        ApiTests.signIn(backend.server, "20001");
        ActivityController<UserIdCardActivity> controller = open();
        UserIdCardActivity activity = controller.get();
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        activity.onRequestPermissionsResult(100, activity.permissions, denied);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        controller.pause().stop().destroy();
    }

    @Test
    public void aCardUnderReviewIsNoLongerAskedAfterTheScreenIsGone() throws Exception {
        ApiTests.signIn(backend.server, "30001");
        com.alibaba.fastjson.JSONObject attest = backend.server.store.table("id_attests").getJSONObject(0);
        attest.put("status", 0);
        attest.put("pending", true);
        attest.put("verifiedStatus", 1);
        ActivityController<UserIdCardActivity> controller = open();
        Await.until("the review page", () -> ApiTests.viewWithText(controller.get().getWindow().getDecorView(), "身份信息审核中，请耐心等待") != null);
        int asked = backend.server.callsTo("v3/idcard/attest/apply/status").size();
        controller.pause().stop().destroy();
        Thread.sleep(2000);
        assertEquals(asked, backend.server.callsTo("v3/idcard/attest/apply/status").size());
    }

    /** Opened from the "mine" tab. */
    static ActivityController<UserIdCardActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserIdCardActivity.class).putExtra("first_level", true).putExtra("type", 0);
        return Robolectric.buildActivity(UserIdCardActivity.class, intent).setup();
    }

    private static Intent peek(Activity activity) {
        ShadowActivity.IntentForResult next = shadowOf(activity).peekNextStartedActivityForResult();
        assertEquals(UserIDCardCameraActivity.class.getName(), next.intent.getComponent().getClassName());
        return next.intent;
    }
}
