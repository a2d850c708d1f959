package com.pelnora.ningbo110.activity;

import backend.Await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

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
import backend.BackendRule;

/**
 * CORE-41, identity: the face check for a name and ID number. The stand-in checks them against its residents;
 * a match gives the face vendor's certify request, which the screen hands to the (absent) vendor SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class AliFaceCheckActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aMatchingIdentityReachesTheVendorAndAWrongOneIsRefused() {
        ApiTests.signIn(backend.server, "30001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<AliFaceCheckActivity> controller = open("李四", "330203198802021234");
        Await.until("an answer", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("4000"));
        assertEquals("330203198802021234", backend.server.store.table("face_certifies").getJSONObject(0).getString("idNo"));
        controller.pause().stop().destroy();

        controller = open("李五", "330203198802021234");
        Await.until("an answer", () -> "提交失败，请重新认证！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.server.store.table("face_certifies").size());
        controller.pause().stop().destroy();
    }

    private static ActivityController<AliFaceCheckActivity> open(String name, String idNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AliFaceCheckActivity.class)
                .putExtra("idCardName", name).putExtra("idCardNum", idNo);
        ActivityController<AliFaceCheckActivity> controller = Robolectric.buildActivity(AliFaceCheckActivity.class, intent).setup();
        controller.get().findViewById(R.id.start_face_check_btn).performClick();
        return controller;
    }
}
