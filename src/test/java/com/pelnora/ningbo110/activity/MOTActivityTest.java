package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.MOTAddrsBean;
import com.pelnora.ningbo110.service.Trips;
import com.pelnora.util.LocationService;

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

/**
 * From UrlRouter "clnj": with no location fix the picker says so and closes; with a fix,
 * the cities of its city code list, its city chosen, and a county's stations list; the region chosen opens the list
 * at the next start, and a station opens its detail (its view model is the station), whose call button dials it.
 */
@RunWith(RobolectricTestRunner.class)
public class MOTActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void listsTheStationsAroundTheFixThenOfTheChosenRegionAndOpensOne() throws Exception {
        ShadowChoreographer.setPaused(true);
        ActivityController<MOTActivity> first = Robolectric.buildActivity(MOTActivity.class).setup();
        Api2Tests.until(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog noFix = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(first.get().getString(R.string.mot_gps_fail), ((TextView) noFix.findViewById(android.R.id.message)).getText().toString());
        noFix.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Api2Tests.until(() -> first.get().isFinishing());
        first.pause().stop().destroy();

        // The device gets a fix in Yinzhou; the locating the first start began reads it at its next scan.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Trips.feed(29.82, 121.55, 0);
        Api2Tests.until(() -> LocationService.getInstance().getLastLocation() != null);
        ActivityController<MOTActivity> located = Robolectric.buildActivity(MOTActivity.class).setup();
        View picker = located.get().findViewById(R.id.fragment_container);
        Api2Tests.until(() -> ApiTests.viewWithText(picker, "鄞州区") != null);
        assertEquals("宁波市", ((TextView) located.get().findViewById(R.id.mot_tv_location)).getText().toString().trim());
        ((View) ApiTests.viewWithText(picker, "鄞州区").getParent()).performClick();
        Api2Tests.until(() -> ApiTests.viewWithText(picker, "宁波市鄞州机动车检测站") != null);
        located.pause().stop().destroy();

        ActivityController<MOTActivity> controller = Robolectric.buildActivity(MOTActivity.class).setup();
        MOTActivity activity = controller.get();
        View container = activity.findViewById(R.id.fragment_container);
        Api2Tests.until(() -> ApiTests.viewWithText(container, "宁波市鄞州机动车检测站") != null);
        assertEquals("宁波市 鄞州区", ((TextView) activity.findViewById(R.id.mot_tv_location)).getText().toString());
        activity.findViewById(R.id.mot_detail_layout).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MOTDetailActivity.class.getName(), detail.getComponent().getClassName());

        MOTDetailActivity station = Robolectric.buildActivity(MOTDetailActivity.class, detail).setup().get();
        MOTAddrsBean bean = station.getViewModel();
        assertEquals("057488000001", bean.phone);
        Api2Tests.until(() -> ApiTests.viewWithText(station.getBinding().getRoot(), "宁波市鄞州机动车检测站") != null);
        station.findViewById(R.id.mot_layout_detail_call).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:057488000001", dial.getDataString());
        controller.pause().stop().destroy();
    }
}
