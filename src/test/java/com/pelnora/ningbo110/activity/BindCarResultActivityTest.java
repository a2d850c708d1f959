package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pelnora.ningbo110.R;

import java.text.SimpleDateFormat;
import java.util.Date;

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
 * The records of a car bound the legacy way (its violation id and plate, as the bind screen passes
 * them): nothing cached yet, so the screen refreshes at once and lists the stand-in's records with their dates;
 * unbinding it closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BindCarResultActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void refreshesTheRecordsThenUnbinds() throws Exception {
        ShadowChoreographer.setPaused(true);
        ApiTests.signIn(backend.server, "30001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindCarResultActivity.class).putExtra("voi_id", "501").putExtra("car_num", "浙B54321");
        ActivityController<BindCarResultActivity> controller = Robolectric.buildActivity(BindCarResultActivity.class, intent).setup();
        BindCarResultActivity activity = controller.get();
        Api2Tests.until(() -> ApiTests.viewWithText(activity.findViewById(R.id.list_view), "违反禁止标线指示") != null);
        assertNotNull(ApiTests.viewWithText(activity.findViewById(R.id.list_view), new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1700000000000L))));
        assertEquals(1, backend.server.callsTo("violation/record/queryid").size());

        activity.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Api2Tests.until(activity::isFinishing);
        assertEquals("501", backend.server.callsTo("violation/user/unbind").get(0).param("vio_id"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aBindingGoneOnAScreenOpenedWithoutEngineShowsTheErrorPage() throws Exception {
        ShadowChoreographer.setPaused(true);
        ApiTests.signIn(backend.server, "30001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindCarResultActivity.class).putExtra("voi_id", "999").putExtra("car_num", "浙B99999");
        ActivityController<BindCarResultActivity> controller = Robolectric.buildActivity(BindCarResultActivity.class, intent).setup();
        Api2Tests.until(() -> controller.get().findViewById(R.id.error_page).getVisibility() == View.VISIBLE);
        assertEquals(1, backend.server.callsTo("violation/record/queryid").size());
        controller.pause().stop().destroy();
    }
}
