package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;

import com.alibaba.fastjson.JSONObject;
import com.megvii.livenesslib.LivenessActivity;
import com.pelnora.ningbo110.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;
import backend.Lens;

/**
 * The face check the real-name page starts after a failed attestation. The liveness screen takes the face
 * from the camera; the stand-in compares it with the resident's record and verifies the user on a match; the
 * real-name page opens either way and shows what the stand-in decided.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceCheckActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theUsersOwnFaceVerifiesThemAndAnotherDoesNot() {
        ApiTests.signIn(backend.server, "30001");
        JSONObject attest = backend.server.store.table("id_attests").getJSONObject(0);
        attest.put("status", 2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        ActivityController<FaceCheckActivity> other = check(Color.rgb(40, 200, 40));
        Await.until("the real-name page", () -> Lens.started(other.get(), UserIdCardActivity.class) != null);
        assertEquals(2, attest.getIntValue("status"));
        other.pause().stop().destroy();

        ActivityController<FaceCheckActivity> controller = check(Color.rgb(0xC8, 0xA0, 0x78));
        FaceCheckActivity activity = controller.get();
        Intent[] next = new Intent[1];
        Await.until("the real-name page", () -> (next[0] = Lens.started(activity, UserIdCardActivity.class)) != null);
        assertEquals(false, next[0].getBooleanExtra("first_level", true));
        assertEquals(1, attest.getIntValue("status"));
        controller.pause().stop().destroy();
    }

    @Test
    public void noPictureFailsTheCheck() {
        ApiTests.signIn(backend.server, "30001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<FaceCheckActivity> controller = check(null);
        assertEquals("人脸验证失败", ShadowToast.getTextOfLatestToast());
        assertEquals(true, controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    private static ActivityController<FaceCheckActivity> check(Integer face) {
        ActivityController<FaceCheckActivity> controller = Robolectric.buildActivity(FaceCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FaceCheckActivity.class).putExtra("name", (String) null)).setup();
        controller.get().findViewById(R.id.btn_your_id).performClick();
        Lens.run(controller.get(), LivenessActivity.class, face == null ? null : Lens.picture(face));
        return controller;
    }
}
