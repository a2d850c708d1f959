package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.pelnora.ningbo110.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;

/** The points home's records: what the user earned, newest first, one page after another. */
@RunWith(RobolectricTestRunner.class)
public class PointRecordsActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theRecordsListWhatTheUserEarnedNewestFirst() {
        ApiTests.signIn(backend.server, "30001");
        Intent records;
        try (ActivityController<PointMainActivity> controller = Robolectric.buildActivity(PointMainActivity.class).setup()) {
            View root = controller.get().getWindow().getDecorView();
            Await.until("the points", () -> ApiTests.viewWithText(root, "35") != null);
            controller.get().findViewById(R.id.point_record).performClick();
            records = shadowOf(controller.get()).getNextStartedActivity();
        }
        assertEquals(PointRecordsActivity.class.getName(), records.getComponent().getClassName());
        try (ActivityController<PointRecordsActivity> controller = Robolectric.buildActivity(PointRecordsActivity.class, records).setup()) {
            View root = controller.get().getWindow().getDecorView();
            Await.until("the records", () -> ApiTests.viewWithText(root, "完善资料") != null);
            assertNotNull(ApiTests.viewWithText(root, "+25"));
            assertNotNull(ApiTests.viewWithText(root, "每日打开"));
            View newest = (View) ApiTests.viewWithText(root, "完善资料").getParent().getParent();
            View older = (View) ApiTests.viewWithText(root, "每日打开").getParent().getParent();
            assertTrue(newest.getTop() < older.getTop());
        }
    }
}
