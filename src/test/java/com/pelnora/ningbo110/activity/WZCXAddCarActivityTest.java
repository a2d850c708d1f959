package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelnora.ningbo110.R;
import com.pelnora.util.LuaUtils;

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
 * From UrlRouter "wzcx": the legacy bind by plate and the last digits of the owner's ID, signed with the
 * script's key, is polled until the stand-in confirms it, then the records of that car open (its violation id
 * and plate). Digits that do not match are refused with the stand-in's message and the code row appears.
 */
@RunWith(RobolectricTestRunner.class)
public class WZCXAddCarActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aMatchingCarIsBoundAndItsRecordsOpen() throws Exception {
        ShadowChoreographer.setPaused(true);
        LuaUtils.loading = false;
        ApiTests.signIn(backend.server, "20002");
        Api2Tests.until(() -> backend.server.callsTo("android/nb/userscript").size() == 1 && !LuaUtils.loading);
        ActivityController<WZCXAddCarActivity> controller = Robolectric.buildActivity(WZCXAddCarActivity.class).setup();
        WZCXAddCarActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.car_num_text)).setText("B54321");
        ((EditText) activity.findViewById(R.id.car_id_card_num)).setText("9999");
        activity.findViewById(R.id.btn_ok).performClick();
        Api2Tests.until(() -> "车辆信息不符".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.car_id_card_vcode).getVisibility());

        ((EditText) activity.findViewById(R.id.car_id_card_num)).setText("1234");
        activity.findViewById(R.id.btn_ok).performClick();
        Api2Tests.until(activity::isFinishing);
        Intent records = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BindCarResultActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("501", records.getStringExtra("voi_id"));
        assertEquals("浙B54321", records.getStringExtra("car_num"));
        controller.pause().stop().destroy();
    }
}
