package com.pelnora.ningbo110.activity;

import backend.Await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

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

/** CTID: the code sent to the phone for a business serial number is what the check takes, giving the user's CTID. */
@RunWith(RobolectricTestRunner.class)
public class WZLoginActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theSentCodeGivesTheUsersCtid() {
        ApiTests.signIn(backend.server, "30001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WZLoginActivity.class).putExtra("businessSerialNumber", "bsn-7");
        ActivityController<WZLoginActivity> controller = Robolectric.buildActivity(WZLoginActivity.class, intent).setup();
        WZLoginActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_number)).setText("13700000003");
        activity.findViewById(R.id.login_verify_request).performClick();
        Await.until("an answer", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = backend.server.store.table("ctid_codes").getJSONObject(0).getString("code");

        ((EditText) activity.findViewById(R.id.et_verify_key)).setText(code);
        activity.findViewById(R.id.login_btn_ok).performClick();
        Await.until("an answer", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("CTID-30001-0001", shadowOf(activity).getResultIntent().getStringExtra("ctidInfo"));
        assertEquals("bsn-7", backend.server.callsTo("idcard/anxi/fetchVerifyCode").get(0).param("businessSerialNumber"));
        controller.pause().stop().destroy();
    }
}
