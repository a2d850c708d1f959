package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelnora.ningbo110.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;
import backend.Lens;

/**
 * A failed attestation links to sending a photo of the card; the stand-in reviews it and the
 * real-name page shows the verified card.
 */
@RunWith(RobolectricTestRunner.class)
public class UserIdCardFrontActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aFailedAttestationIsSentAgainWithAPhotoAndReviewed() throws Exception {
        ApiTests.signIn(backend.server, "20001");
        backend.server.store.table("id_attests").add(JSONObject.parseObject("{\"uid\":\"20001\",\"status\":3,\"fail_type\":1,"
                + "\"failure_desc\":\"照片与本人不符，\",\"fail_name\":\"王小明\",\"fail_idcard\":\"330203199001011236\"}"));
        ActivityController<UserIdCardActivity> controller = UserIdCardActivityTest.open();
        UserIdCardActivity activity = controller.get();
        Await.until("the failed page", () -> activity.findViewById(R.id.reason) != null
                && ((TextView) activity.findViewById(R.id.reason)).getText().toString().endsWith("或可尝试手动上传照片"));
        TextView reason = activity.findViewById(R.id.reason);
        ((Spanned) reason.getText()).getSpans(0, reason.length(), ClickableSpan.class)[0].onClick(reason);

        ShadowActivity.IntentForResult upload = shadowOf(activity).getNextStartedActivityForResult();
        ActivityController<UserIdCardFrontActivity> front = Robolectric.buildActivity(UserIdCardFrontActivity.class, upload.intent).setup();
        front.get().findViewById(R.id.select_img).performClick();
        Intent pick = shadowOf(front.get()).getNextStartedActivityForResult().intent;
        shadowOf(front.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("key_data", photo()));
        front.get().findViewById(R.id.btn_ok).performClick();
        Await.until("the upload", front.get()::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(front.get()).getResultCode());
        assertEquals("330203199001011236", backend.server.callsTo("idcard/attest/apply").get(0).param("idcard"));
        shadowOf(activity).receiveResult(upload.intent, Activity.RESULT_OK, null);

        Await.until("the reviewed attestation", () -> ApiTests.viewWithText(activity.getWindow().getDecorView(), "330203199001011236") != null);
        assertEquals("王小明", ((TextView) activity.findViewById(R.id.id_card_name)).getText().toString());
        front.pause().stop().destroy();
        controller.pause().stop().destroy();
    }

    private static String photo() throws Exception {
        File file = File.createTempFile("card", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Lens.picture(Color.LTGRAY).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }
}
