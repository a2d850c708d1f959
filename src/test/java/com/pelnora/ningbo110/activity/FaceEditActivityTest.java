package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.widget.EditText;

import com.pelnora.ningbo110.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;
import backend.Lens;

/**
 * The face photo of an ID check. The crop screen takes the photo with the camera, saves and uploads the
 * framed face and hands its file back; the check sends it and the stand-in compares it with the resident's face.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceEditActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theCroppedFaceGoesWithTheCheck() {
        ApiTests.signIn(backend.server, "30001");
        ActivityController<IdCardIdentityActivity> controller = Robolectric.buildActivity(IdCardIdentityActivity.class).setup();
        IdCardIdentityActivity activity = controller.get();
        activity.findViewById(R.id.select_img).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        ActivityController<FaceEditActivity> edit = Robolectric.buildActivity(FaceEditActivity.class, crop.intent).setup();
        Lens.shoot(edit.get(), Lens.picture(Color.rgb(0xC8, 0xA0, 0x78)));
        edit.get().getBinding().executePendingBindings();
        Lens.clickText(edit.get(), "确定");
        assertEquals(Activity.RESULT_OK, shadowOf(edit.get()).getResultCode());
        String face = shadowOf(edit.get()).getResultIntent().getStringExtra("key_data");
        assertTrue(new File(face).isFile());
        Await.until("the upload", () -> edit.get().getViewModel().taskId != null);
        assertEquals(backend.server.store.table("face_tasks").getJSONObject(0).getString("taskId"), edit.get().getViewModel().taskId);
        shadowOf(activity).receiveResult(crop.intent, shadowOf(edit.get()).getResultCode(), shadowOf(edit.get()).getResultIntent());
        edit.pause().stop().destroy();

        ((EditText) activity.findViewById(R.id.edit_text)).setText("330203198802021234");
        ((EditText) activity.findViewById(R.id.edit_text_name)).setText("李四");
        activity.findViewById(R.id.btn_ok).performClick();
        Await.until("the submitted dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals(1, backend.server.store.table("id_checks").getJSONObject(0).getIntValue("status_img"));
        controller.pause().stop().destroy();
    }
}
