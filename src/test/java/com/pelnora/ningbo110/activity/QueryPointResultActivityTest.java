package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowToast;

import app.api.ApiTests;
import app.api2.Api2Tests;
import backend.BackendRule;

/**
 * A licence looked up before (its history id, as the saved list passes it) is queried again,
 * polled while the stand-in answers "not ready", and shown; deleting it returns its id to the list. An id the
 * stand-in does not know shows the error and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class QueryPointResultActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void showsTheLookedUpLicenceThenDeletesIt() throws Exception {
        // The detail's arrows pulse forever: frames follow the test's clock, not each vsync's own step.
        ShadowChoreographer.setPaused(true);
        ApiTests.signIn(backend.server, "30001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueryPointResultActivity.class).putExtra("his_id", "q-301");
        ActivityController<QueryPointResultActivity> controller = Robolectric.buildActivity(QueryPointResultActivity.class, intent).setup();
        QueryPointResultActivity activity = controller.get();
        Api2Tests.until(() -> activity.findViewById(R.id.car_point) != null);
        assertEquals("10", ((android.widget.TextView) activity.findViewById(R.id.car_point)).getText().toString());
        activity.findViewById(R.id.footer_btn).performClick();
        ListView records = activity.findViewById(R.id.list_view);
        Api2Tests.until(() -> records.getAdapter().getCount() == 3);
        View record = records.getAdapter().getView(1, null, records);
        assertEquals("违反禁止标线指示", ((android.widget.TextView) record.findViewById(R.id.reason)).getText().toString());
        assertEquals(2, backend.server.callsTo("driver/info/result").size());

        activity.findViewById(R.id.title_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Api2Tests.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("q-301", shadowOf(activity).getResultIntent().getStringExtra("hid"));
        assertEquals(0, backend.server.store.table("licence_history").stream()
                .filter(h -> "q-301".equals(((com.alibaba.fastjson.JSONObject) h).getString("qid"))).count());
        controller.pause().stop().destroy();

        ActivityController<QueryPointResultActivity> unknown = Robolectric.buildActivity(QueryPointResultActivity.class, intent).setup();
        Api2Tests.until(() -> unknown.get().isFinishing());
        assertEquals("驾驶证不存在", ShadowToast.getTextOfLatestToast());
        unknown.pause().stop().destroy();
    }
}
