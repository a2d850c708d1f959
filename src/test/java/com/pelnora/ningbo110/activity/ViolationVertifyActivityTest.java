package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.ViolationNotificationBean;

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
 * For someone else's car (its plate and the order, as the result screen passes them) the owner
 * is sent a code; with the code and a licence number typed the order's notification for that licence opens.
 * The button stays off while a field is empty; a wrong code is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ViolationVertifyActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void sendsTheOwnerACodeThenOpensTheNotificationOfTheTypedLicence() throws Exception {
        ShadowChoreographer.setPaused(true);
        ApiTests.signIn(backend.server, "20002");
        backend.server.store.table("violation_orders").add(JSON.parseObject(
                "{\"orderId\": \"9100\", \"uid\": \"20002\", \"fines\": [{\"vid\": 7003, \"decisionNo\": \"330101000003\", \"fen\": 20000}]}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViolationVertifyActivity.class).putExtra("id", "9100").putExtra("car_no", "浙A0000X");
        ActivityController<ViolationVertifyActivity> controller = Robolectric.buildActivity(ViolationVertifyActivity.class, intent).setup();
        ViolationVertifyActivity activity = controller.get();
        View root = activity.getBinding().getRoot();
        ApiTests.viewWithText(root, activity.getString(R.string.violation_send_vcode)).performClick();
        Api2Tests.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("验证码已发送至车主手机139****0002", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();
        String code = Api2Tests.row(backend.server.store.table("car_captchas"), "plateNo", "浙A0000X").getString("code");

        View ok = ApiTests.viewWithText(root, activity.getString(R.string.violation_vertify_btn));
        type(activity, R.string.violation_driver_no_hint, "330203199001011234");
        assertFalse(ok.isEnabled());
        type(activity, R.string.violation_vcode_hint, code.equals("0000") ? "1111" : "0000");
        ok.performClick();
        Api2Tests.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(activity, R.string.violation_vcode_hint, code);
        assertNotification(ok, 3);
        type(activity, R.string.violation_driver_no_hint, "330203198802021234");
        assertNotification(ok, 4);
        controller.pause().stop().destroy();
    }

    private static void type(ViolationVertifyActivity activity, int hint, String text) {
        ApiTests.fieldWithHint(activity.getBinding().getRoot(), activity.getString(hint)).setText(text);
        activity.getBinding().executePendingBindings();
    }

    /** The order (6 points) handled on the typed licence: the points it leaves. */
    private static void assertNotification(View ok, int remain) throws Exception {
        ok.performClick();
        Api2Tests.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ViolationNotificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9100", next.getStringExtra("id"));
        ViolationNotificationBean bean = next.getParcelableExtra("obj");
        assertEquals(6, bean.totalPoint);
        assertEquals(remain, bean.remainPoint);
    }
}
