package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelnora.ningbo110.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.ApiTests;

/** ACT2-52, VM-30: the pay form's car type comes from its pop-up; the lookup mode shows one field at a time. */
@RunWith(RobolectricTestRunner.class)
public class ViolationPayActivityTest {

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
