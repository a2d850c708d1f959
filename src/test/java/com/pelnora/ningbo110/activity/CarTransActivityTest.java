package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiTests;
import app.api2.Api2Tests;
import backend.BackendRule;

/**
 * A car bound by someone not its owner (the home card passes its id and plate) is claimed after its
 * transfer: VIN and engine digits and the owner's ID go signed to the stand-in, which records the new owner.
 * An ID the traffic police do not have for the car is refused with its message.
 */
@RunWith(RobolectricTestRunner.class)
public class CarTransActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theNewOwnerClaimsTheCar() throws Exception {
        ShadowChoreographer.setPaused(true);
        LuaUtils.loading = false;
        ApiTests.signIn(backend.server, "20001");
        Api2Tests.until(() -> backend.server.callsTo("android/nb/userscript").size() == 1 && !LuaUtils.loading);
        JSONObject bind = new JSONObject();
        bind.put("uid", "20001");
        bind.put("carId", 501);
        bind.put("isOwner", false);
        backend.server.store.table("car_binds").add(bind);
        JSONObject car = Api2Tests.row(backend.server.store.table("cars"), "carId", "501");
        car.put("ownerIdNo", "330203199001011234");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarTransActivity.class).putExtra("id", 501).putExtra("car_no", "浙B54321");
        ActivityController<CarTransActivity> controller = Robolectric.buildActivity(CarTransActivity.class, intent).setup();
        CarTransActivity activity = controller.get();
        assertEquals("浙B54321", ((EditText) activity.findViewById(R.id.car_num_text)).getText().toString());
        ((EditText) activity.findViewById(R.id.car_trans_vin)).setText("567890");
        ((EditText) activity.findViewById(R.id.car_trans_eng)).setText("654321");
        ((EditText) activity.findViewById(R.id.car_trans_id)).setText("330203198802021234");
        activity.findViewById(R.id.btn_move).performClick();
        Api2Tests.until(() -> "车辆信息与车主信息不符".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) activity.findViewById(R.id.car_trans_id)).setText("330203199001011234");
        activity.findViewById(R.id.btn_move).performClick();
        Api2Tests.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.car_trans), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("20001", car.getString("ownerUid"));
        controller.pause().stop().destroy();
    }
}
