package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
 * VM-29 (the hub's "my car" entry): the owner's phone is sent a code (a sid first, then the masked phone);
 * with the code the car is added and its violations queried (polled by sid) into the result screen. Without
 * the code the stand-in refuses the car.
 */
@RunWith(RobolectricTestRunner.class)
public class ViolationAddCarActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theOwnersCodeAddsTheCarAndItsViolationsOpen() throws Exception {
        ShadowChoreographer.setPaused(true);
        ApiTests.signIn(backend.server, "20001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViolationAddCarActivity.class).putExtra("owner", true);
        ActivityController<ViolationAddCarActivity> controller = Robolectric.buildActivity(ViolationAddCarActivity.class, intent).setup();
        ViolationAddCarActivity activity = controller.get();
        View root = activity.getBinding().getRoot();
        View ok = ApiTests.viewWithText(root, activity.getString(R.string.violation_query_btn));
        activity.getViewModel().getVcode().set("6903");
        ok.performClick();
        Api2Tests.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        ApiTests.viewWithText(root, activity.getString(R.string.violation_send_vcode)).performClick();
        Api2Tests.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("验证码已发送至车主手机139****0002", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();
        JSONObject sent = backend.server.store.table("car_captchas").getJSONObject(0);
        sent.put("code", "6903");

        ok.performClick();
        Api2Tests.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ViolationResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("owner", false));
        ViolationQueryBean bean = result.getParcelableExtra("obj");
        assertEquals("浙A0000X", bean.plateNo);
        assertEquals(2, bean.violations.size());
        assertEquals("12", bean.totalPoint);
        controller.pause().stop().destroy();
    }
}
