package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiTests;
import app.api2.Api2Tests;
import backend.BackendRule;

/**
 * ACT2-74 (UrlRouter "dzzf"): from the scan screen to typing the payment code; the code's note is polled by
 * sid until its payment page opens; a code the stand-in does not know is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PayCodeInputActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aPaymentCodeOpensItsPaymentPage() throws Exception {
        ShadowChoreographer.setPaused(true);
        ApiTests.signIn(backend.server, "30001");
        PayScanActivity scan = Robolectric.buildActivity(PayScanActivity.class).setup().get();
        scan.findViewById(R.id.hand).performClick();
        Intent hand = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayCodeInputActivity.class.getName(), hand.getComponent().getClassName());

        ActivityController<PayCodeInputActivity> controller = Robolectric.buildActivity(PayCodeInputActivity.class, hand).setup();
        PayCodeInputActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.code_input)).setText("330201000009");
        activity.findViewById(R.id.btn_ok).performClick();
        Api2Tests.until(() -> "缴款编号不存在或已缴款".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) activity.findViewById(R.id.code_input)).setText("330201000001");
        activity.findViewById(R.id.btn_ok).performClick();
        Api2Tests.until(activity::isFinishing);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://pay.example/fine?ywcode=330201000001&amount=200", page.getStringExtra("url"));
        assertEquals(2, backend.server.calls.stream().filter(c -> c.path.startsWith("ja/applyTaskResult/get_note_info_result/")).count());
        controller.pause().stop().destroy();
    }
}
