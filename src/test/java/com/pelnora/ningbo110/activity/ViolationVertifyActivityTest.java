package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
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

import app.api.ApiTests;
import app.api2.Api2Tests;
import backend.BackendRule;

/** ACT2-56, VM-31: for someone else's car the owner is sent a code, then the order's notification opens (order id as the result screen passes it). */
@RunWith(RobolectricTestRunner.class)
public class ViolationVertifyActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void sendsTheOwnerACodeThenOpensTheNotification() throws Exception {
        ShadowChoreographer.setPaused(true);
        ApiTests.signIn(backend.server, "20002");
        backend.server.store.table("violation_orders").add(JSON.parseObject(
                "{\"orderId\": \"9100\", \"uid\": \"20002\", \"fines\": [{\"vid\": 7003, \"decisionNo\": \"330101000003\", \"fen\": 20000}]}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViolationVertifyActivity.class).putExtra("id", "9100");
        ActivityController<ViolationVertifyActivity> controller = Robolectric.buildActivity(ViolationVertifyActivity.class, intent).setup();
        ViolationVertifyActivity activity = controller.get();
        View root = activity.getBinding().getRoot();
        ApiTests.viewWithText(root, activity.getString(R.string.violation_send_vcode)).performClick();
        Api2Tests.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("验证码已发送至车主手机139****0002", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();

        ApiTests.viewWithText(root, activity.getString(R.string.violation_vertify_btn)).performClick();
        Api2Tests.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ViolationNotificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9100", next.getStringExtra("id"));
        ViolationNotificationBean bean = next.getParcelableExtra("obj");
        assertEquals(6, bean.totalPoint);
        assertEquals(1, bean.notifications.size());
        controller.pause().stop().destroy();
    }
}
