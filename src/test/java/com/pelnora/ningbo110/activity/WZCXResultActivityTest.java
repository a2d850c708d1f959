package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelnora.ningbo110.R;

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

/** A bound car's records (its id, as the home card passes it) under its plate; unbinding closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class WZCXResultActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void showsTheCarsRecordsThenUnbindsIt() throws Exception {
        ShadowChoreographer.setPaused(true);
        ApiTests.signIn(backend.server, "30001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WZCXResultActivity.class).putExtra("id", 501).putExtra("car_can_quary", true);
        ActivityController<WZCXResultActivity> controller = Robolectric.buildActivity(WZCXResultActivity.class, intent).setup();
        WZCXResultActivity activity = controller.get();
        Api2Tests.until(() -> "浙B54321".contentEquals(((TextView) activity.findViewById(R.id.title_text)).getText()));
        Api2Tests.until(() -> ApiTests.viewWithText(activity.findViewById(R.id.list_view), "违反禁止标线指示") != null);
        assertNotNull(ApiTests.viewWithText(activity.findViewById(R.id.list_view), "机动车违反规定停放"));
        assertEquals(1, backend.server.callsTo("violation/cars/501/renew").size());

        activity.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Api2Tests.until(activity::isFinishing);
        assertEquals("DELETE", backend.server.callsTo("violation/cars/501").get(1).method);
        controller.pause().stop().destroy();
    }
}
