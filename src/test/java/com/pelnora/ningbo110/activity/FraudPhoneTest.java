package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnora.ningbo110.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiTests;
import app.api2.Api2Tests;
import backend.BackendRule;

/** Checking a number shows its marks; a user's mark is what the next check returns, until taken back. */
@RunWith(RobolectricTestRunner.class)
public class FraudPhoneTest {
    private static final String NUMBER = "057487000001";

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aMarkIsWhatTheNextCheckReturns() throws InterruptedException {
        ApiTests.signIn(backend.server, "20001");
        Intent route = new Intent(RuntimeEnvironment.getApplication(), FraudPhoneActivity.class).putExtra("dhhm", NUMBER);
        FraudPhoneActivity activity = Robolectric.buildActivity(FraudPhoneActivity.class, route).setup().get();
        check(activity, null);
        assertEquals("已有2人标记为诈骗电话", text(activity, R.id.result_mark_user));

        Button mark = activity.findViewById(R.id.result_mark_btn);
        assertEquals(activity.getString(R.string.fraud_phone_mark_this), mark.getText().toString());
        mark.performClick();
        Api2Tests.until(() -> activity.getString(R.string.fraud_phone_mark_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.server.store.table("fraud_phones").getJSONObject(0).getJSONArray("marks").contains("20001"));

        activity.findViewById(R.id.result_check_btn).performClick();
        check(activity, NUMBER);
        assertEquals("已有3人标记为诈骗电话", text(activity, R.id.result_mark_user));
        Button unmark = activity.findViewById(R.id.result_mark_btn);
        assertEquals(activity.getString(R.string.fraud_phone_cancel_mark), unmark.getText().toString());
        unmark.performClick();
        Api2Tests.until(() -> activity.getString(R.string.fraud_phone_un_mark_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(backend.server.store.table("fraud_phones").getJSONObject(0).getJSONArray("marks").contains("20001"));
    }

    @Test
    public void theResultScreenChecksTheNumberItIsGivenAndAMarkNeedsASignIn() throws InterruptedException {
        Api2Tests.signIn(backend.server, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FraudPhoneResultActivity.class).putExtra("num", "057487000009");
        FraudPhoneResultActivity activity = Robolectric.buildActivity(FraudPhoneResultActivity.class, intent).setup().get();
        Api2Tests.until(() -> activity.findViewById(R.id.result_layout).isShown());
        assertEquals("057487000009", text(activity, R.id.result_phone));
        assertEquals("暂无诈骗记录", text(activity, R.id.result_desc));
        activity.findViewById(R.id.result_mark_btn).performClick();
        Api2Tests.until(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types the number when given (else the route's number stands), taps check and waits for the verdict. */
    private static void check(Activity activity, String number) throws InterruptedException {
        if (number != null) {
            Api2Tests.until(() -> activity.findViewById(R.id.edit_text) != null);
            ((EditText) activity.findViewById(R.id.edit_text)).setText(number);
        }
        activity.findViewById(R.id.btn_ok).performClick();
        Api2Tests.until(() -> activity.findViewById(R.id.result_layout) != null && activity.findViewById(R.id.result_layout).isShown()
                && activity.findViewById(R.id.result_layout).getAlpha() == 1f);
        assertEquals(NUMBER, text(activity, R.id.result_phone));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
