package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.ViolationQueryBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiTests;
import app.api2.Api2Tests;
import backend.BackendRule;

/**
 * From the "mine" tab's car list ("add"): the owner of the plate the user types is sent a code (a sid
 * first, then the masked phone); with that code and the agreement ticked the car is added and its violations
 * queried (polled by sid) into the result screen. The button stays off while a field is empty; a wrong code
 * is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ViolationAddCarActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theTypedCarIsAddedWithItsOwnersCodeAndItsViolationsOpen() throws Exception {
        ShadowChoreographer.setPaused(true);
        ApiTests.signIn(backend.server, "20001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViolationAddCarActivity.class);
        ActivityController<ViolationAddCarActivity> controller = Robolectric.buildActivity(ViolationAddCarActivity.class, intent).setup();
        ViolationAddCarActivity activity = controller.get();
        View ok = ApiTests.viewWithText(activity.getBinding().getRoot(), activity.getString(R.string.violation_query_btn));

        String code = sendCode(activity, "浙A0000X", "139****0002");
        ApiTests.viewWithText(activity.getBinding().getRoot(), activity.getString(R.string.violation_agree)).performClick();
        activity.getBinding().executePendingBindings();
        assertFalse(ok.isEnabled());
        type(activity, R.string.violation_vcode_hint, code.equals("0000") ? "1111" : "0000");
        assertTrue(ok.isEnabled());
        ok.performClick();
        Api2Tests.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(activity, R.string.violation_vcode_hint, code);
        ok.performClick();
        assertViolations("浙A0000X", 2, "12");

        type(activity, R.string.violation_vcode_hint, sendCode(activity, "浙B54321", "137****0003"));
        ok.performClick();
        assertViolations("浙B54321", 1, "2");
        controller.pause().stop().destroy();
    }

    @Test
    public void aQueryLeftWhileNotReadyOpensNoResult() throws Exception {
        ShadowChoreographer.setPaused(true);
        ApiTests.signIn(backend.server, "20001");
        ViolationAddCarActivity activity = Robolectric.buildActivity(ViolationAddCarActivity.class).setup().get();
        type(activity, R.string.violation_vcode_hint, sendCode(activity, "浙A0000X", "139****0002"));
        ApiTests.viewWithText(activity.getBinding().getRoot(), activity.getString(R.string.violation_agree)).performClick();
        activity.getBinding().executePendingBindings();
        ApiTests.viewWithText(activity.getBinding().getRoot(), activity.getString(R.string.violation_query_btn)).performClick();
        Api2Tests.until(() -> backend.server.callsTo("violation/query").size() == 2);
        activity.finish();
        long end = System.currentTimeMillis() + 2000;
        Api2Tests.until(() -> System.currentTimeMillis() > end);
        assertEquals(2, backend.server.callsTo("violation/query").size());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** Types the plate and asks for its owner's code; the code the stand-in sent. */
    private String sendCode(ViolationAddCarActivity activity, String plate, String phone) throws Exception {
        type(activity, R.string.violation_car_no_hint, plate);
        Dialog before = ShadowDialog.getLatestDialog();
        ApiTests.viewWithText(activity.getBinding().getRoot(), activity.getString(R.string.violation_send_vcode)).performClick();
        Api2Tests.until(() -> ShadowDialog.getLatestDialog() != before);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("验证码已发送至车主手机" + phone, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();
        return backend.server.store.table("car_captchas").stream().map(o -> (JSONObject) o)
                .filter(c -> plate.equals(c.getString("plateNo"))).reduce((a, b) -> b).get().getString("code");
    }

    private static void type(ViolationAddCarActivity activity, int hint, String text) {
        ApiTests.fieldWithHint(activity.getBinding().getRoot(), activity.getString(hint)).setText(text);
        activity.getBinding().executePendingBindings();
    }

    private static void assertViolations(String plate, int count, String points) throws Exception {
        Api2Tests.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ViolationResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("owner", false));
        ViolationQueryBean bean = result.getParcelableExtra("obj");
        assertEquals(plate, bean.plateNo);
        assertEquals(count, bean.violations.size());
        assertEquals(points, bean.totalPoint);
    }
}
