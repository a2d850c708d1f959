package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.pelnora.ningbo110.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiTests;
import app.api2.Api2Tests;
import backend.BackendRule;

/**
 * The car lists (UserCarListFragment, AddCarListFragment) and the car attest form (BindCarActivity), opened from
 * the account menu's "my cars": the attested cars and the attestations made;
 * a submitted car is checked by the stand-in and both lists reload with it; a car is unbound from the list.
 * The form refuses empty fields.
 */
@RunWith(RobolectricTestRunner.class)
public class UserVerifyAddCarActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void attestsACarAndUnbindsAnother() throws Exception {
        ShadowChoreographer.setPaused(true);
        ApiTests.signIn(backend.server, "20001");
        ModifyRegisterActivity menu = Robolectric.buildActivity(ModifyRegisterActivity.class).setup().get();
        menu.findViewById(R.id.my_car_list).performClick();
        ActivityController<UserVerifyAddCarActivity> controller =
                Robolectric.buildActivity(UserVerifyAddCarActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
        UserVerifyAddCarActivity activity = controller.get();
        View cars = activity.findViewById(R.id.user_car_list);
        View attests = activity.findViewById(R.id.user_car_attests);
        Api2Tests.until(() -> ApiTests.viewWithText(cars, "浙B12345") != null);
        assertNotNull(ApiTests.viewWithText(attests, activity.getString(R.string.user_car_empty)));

        activity.findViewById(R.id.btn_add).performClick();
        Intent add = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityController<BindCarActivity> formController = Robolectric.buildActivity(BindCarActivity.class, add).setup();
        BindCarActivity form = formController.get();
        form.findViewById(R.id.btn_ok).performClick();
        assertEquals(form.getString(R.string.bind_car_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.bind_car_no)).setText("浙B54321");
        ((EditText) form.findViewById(R.id.bind_car_engine)).setText("654321");
        ((CheckBox) form.findViewById(R.id.bind_car_owner)).setChecked(true);
        form.findViewById(R.id.btn_ok).performClick();
        Api2Tests.until(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        formController.pause().stop().destroy();

        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, null);
        Api2Tests.until(() -> ApiTests.viewWithText(cars, "浙B54321") != null);
        Api2Tests.until(() -> ApiTests.viewWithText(attests, "浙B54321 已认证") != null);

        View row = ApiTests.viewWithText(cars, "浙B12345");
        ((View) row.getParent()).findViewById(R.id.btn_unbind).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Api2Tests.until(() -> ApiTests.viewWithText(cars, "浙B12345") == null);
        assertEquals(1, backend.server.callsTo("car/mycars/c-1/unbind").size());
        controller.pause().stop().destroy();
    }
}
