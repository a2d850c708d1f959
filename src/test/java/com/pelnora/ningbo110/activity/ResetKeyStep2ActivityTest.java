package com.pelnora.ningbo110.activity;

import static com.pelnora.ningbo110.activity.AccountTests.lastCode;
import static com.pelnora.ningbo110.activity.AccountTests.nextStarted;
import static com.pelnora.ningbo110.activity.AccountTests.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelnora.ningbo110.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.api2.Api2Tests;
import app.user.UserManager;
import backend.Await;
import backend.BackendRule;

/**
 * The forgotten password (ResetFindKeyStep1Activity.startFind), the password change
 * (ResetModifyKeyStep1Activity.startModify) and the new password with the code (ResetKeyStep2Activity).
 */
@RunWith(RobolectricTestRunner.class)
public class ResetKeyStep2ActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void cleanUp() {
        Api2Tests.cleanUp(backend.server);
    }

    @Test
    public void aForgottenPasswordIsSetWithTheCodeAndSignsIn() {
        Intent find = new Intent(RuntimeEnvironment.getApplication(), ResetFindKeyStep1Activity.class).putExtra("num", "14900000002");
        ResetFindKeyStep1Activity step1 = Robolectric.buildActivity(ResetFindKeyStep1Activity.class, find).setup().get();
        step1.findViewById(R.id.title_ok).performClick();
        assertEquals(step1.getString(R.string.err_toast_invalid_phone), ShadowToast.getTextOfLatestToast());
        type(step1, R.id.modify_phone_number, "13911112222");
        step1.findViewById(R.id.title_ok).performClick();
        Await.until("the refusal", () -> step1.getString(R.string.toast_can_not_get_verify_code).equals(ShadowToast.getTextOfLatestToast()));

        type(step1, R.id.modify_phone_number, "13900000002");
        step1.findViewById(R.id.title_ok).performClick();
        Intent next = nextStarted(step1);
        assertEquals("13900000002", next.getStringExtra("num"));

        ResetKeyStep2Activity step2 = Robolectric.buildActivity(ResetKeyStep2Activity.class, next).setup().get();
        type(step2, R.id.register_verify_key, lastCode(backend.server, "13900000002"));
        type(step2, R.id.register_key, "abc12");
        type(step2, R.id.register_key_again, "abc12");
        step2.findViewById(R.id.register_btn_ok).performClick();
        assertEquals(step2.getString(R.string.err_toast_key_not_enough), ShadowToast.getTextOfLatestToast());
        type(step2, R.id.register_key, "abc123");
        step2.findViewById(R.id.register_btn_ok).performClick();
        assertEquals(step2.getString(R.string.error_toast_invalid_key_again), ShadowToast.getTextOfLatestToast());
        type(step2, R.id.register_key_again, "abc123");
        step2.findViewById(R.id.register_btn_ok).performClick();
        Await.until("the new password", step2::isFinishing);
        JSONObject account = Api2Tests.row(backend.server.store.table("accounts"), "uid", "20001");
        assertEquals("abc123", account.getString("passwd"));
        assertEquals(account.getString("token"), UserManager.readToken(step2));
        assertEquals(step2.getString(R.string.toast_reset_key_sucess), ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), shadowOf(step2).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePasswordOfTheSignedInUserChangesWithTheCodeSentToTheirPhone() {
        Api2Tests.signIn(backend.server, "20001");
        ResetModifyKeyStep1Activity step1 = Robolectric.buildActivity(ResetModifyKeyStep1Activity.class).setup().get();
        assertEquals("修改密码", ((TextView) step1.findViewById(R.id.title_text)).getText().toString());
        step1.findViewById(R.id.title_ok).performClick();
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        Await.until("step 2", () -> (started[0] = shadowOf(step1).getNextStartedActivityForResult()) != null);
        assertEquals(101, started[0].requestCode);
        Intent next = started[0].intent;
        assertEquals(1, next.getIntExtra("key_type", 0));

        ResetKeyStep2Activity step2 = Robolectric.buildActivity(ResetKeyStep2Activity.class, next).setup().get();
        String code = lastCode(backend.server, "13900000002");
        type(step2, R.id.register_verify_key, code.equals("0000") ? "1111" : "0000");
        type(step2, R.id.register_key, "pass-2024");
        type(step2, R.id.register_key_again, "pass-2024");
        step2.findViewById(R.id.register_btn_ok).performClick();
        Await.until("the refusal", () -> step2.getString(R.string.toast_unknow_post_fail).equals(ShadowToast.getTextOfLatestToast()));

        type(step2, R.id.register_verify_key, code);
        step2.findViewById(R.id.register_btn_ok).performClick();
        Await.until("the new password", step2::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(step2).getResultCode());
        assertEquals("pass-2024", Api2Tests.row(backend.server.store.table("accounts"), "uid", "20001").getString("passwd"));
    }
}
