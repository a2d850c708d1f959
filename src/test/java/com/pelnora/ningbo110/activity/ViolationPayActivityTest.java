package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelnora.ningbo110.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import app.api.ApiTests;
import app.api2.Api2Tests;
import backend.BackendRule;

/**
 * The pay form's car type comes from its pop-up; the lookup mode shows one field at a time.
 * Opened with an order (as its decisions pass it), 查询罚款 opens that order's payment, the provider's page.
 */
@RunWith(RobolectricTestRunner.class)
public class ViolationPayActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void findsTheOrdersFineAndOpensItsPayment() throws Exception {
        ShadowChoreographer.setPaused(true);
        ApiTests.signIn(backend.server, "30001");
        backend.server.store.table("violation_orders").add(JSON.parseObject(
                "{\"orderId\": \"9002\", \"uid\": \"30001\", \"fines\": [{\"vid\": 7001, \"decisionNo\": \"330201000001\", \"fen\": 20000}]}"));
        for (String[] order : new String[][]{{"9001", "250.00"}, {"9002", "200.00"}}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViolationPayActivity.class).putExtra("id", order[0]);
            ActivityController<ViolationPayActivity> controller = Robolectric.buildActivity(ViolationPayActivity.class, intent).setup();
            ViolationPayActivity activity = controller.get();
            View query = activity.findViewById(R.id.btn_ok);
            assertFalse(query.isEnabled());
            ApiTests.fieldWithHint(activity.getBinding().getRoot(), activity.getString(R.string.violation_car_no_hint)).setText("浙B54321");
            activity.getBinding().executePendingBindings();
            assertTrue(query.isEnabled());
            query.performClick();
            Api2Tests.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getStringExtra("url").startsWith("https://pay.example/alipay/wap?out_trade_no=" + order[0] + "&total_amount=" + order[1] + "&"));
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theQueryWaitsForTheChosenModesField() {
        ViolationPayActivity activity = Robolectric.buildActivity(ViolationPayActivity.class).setup().get();
        View root = activity.getBinding().getRoot(), query = activity.findViewById(R.id.btn_ok);
        ApiTests.fieldWithHint(root, activity.getString(R.string.violation_car_no_hint)).setText("浙B54321");
        activity.getBinding().executePendingBindings();
        assertTrue(query.isEnabled());
        activity.findViewById(R.id.violation_vin).performClick();
        activity.getBinding().executePendingBindings();
        assertFalse(query.isEnabled());
        ApiTests.viewWithText(root, activity.getString(R.string.violation_by_decision)).performClick();
        activity.getBinding().executePendingBindings();
        ApiTests.fieldWithHint(root, activity.getString(R.string.violation_decision_no_hint)).setText("330201000001");
        activity.getBinding().executePendingBindings();
        assertTrue(query.isEnabled());
    }

    @Test
    public void picksTheCarTypeAndSwitchesTheLookupMode() {
        ViolationPayActivity activity = Robolectric.buildActivity(ViolationPayActivity.class).setup().get();
        TextView carType = activity.findViewById(R.id.violation_cartype);
        carType.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.type_big).performClick();
        assertEquals(activity.getString(R.string.violation_car_big), carType.getText().toString());

        View root = activity.getBinding().getRoot();
        String carNo = activity.getString(R.string.violation_car_no_label), vin = activity.getString(R.string.violation_vin_label);
        assertNotNull(ApiTests.viewWithText(root, carNo));
        assertNull(ApiTests.viewWithText(root, vin));
        activity.findViewById(R.id.violation_vin).performClick();
        activity.getBinding().executePendingBindings();
        assertNull(ApiTests.viewWithText(root, carNo));
        assertNotNull(ApiTests.viewWithText(root, vin));
    }
}
