package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.pelnora.ningbo110.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;
import backend.Lens;

/**
 * The appeal a failed attestation (too many cards bound) links to: it is enabled with a photo and the fields,
 * and the stand-in puts the attestation under review.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceAppealActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void anAppealWithAPhotoIsUnderReview() throws Exception {
        ApiTests.signIn(backend.server, "20001");
        ActivityController<FaceAppealActivity> controller = Robolectric.buildActivity(FaceAppealActivity.class).setup();
        FaceAppealActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.phone_edit)).setText("13900000002");
        ((EditText) activity.findViewById(R.id.idcard_edit)).setText("330203199001011236");
        ((EditText) activity.findViewById(R.id.name_edit)).setText("王小明");
        activity.getBinding().executePendingBindings();
        assertFalse(activity.findViewById(R.id.btn_ok).isEnabled());

        activity.findViewById(R.id.select_img).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("card", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Lens.picture(Color.LTGRAY).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("key_data", photo.getAbsolutePath()));
        activity.getBinding().executePendingBindings();
        assertTrue(activity.findViewById(R.id.btn_ok).isEnabled());

        activity.findViewById(R.id.btn_ok).performClick();
        Await.until("the answer", activity::isFinishing);
        assertEquals("申诉已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        JSONObject attest = backend.server.store.table("id_attests").getJSONObject(1);
        assertEquals(0, attest.getIntValue("status"));
        assertEquals("13900000002", attest.getString("phone"));
        controller.pause().stop().destroy();
    }
}
