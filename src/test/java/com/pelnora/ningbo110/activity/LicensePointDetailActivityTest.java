package com.pelnora.ningbo110.activity;

import backend.Await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.api.ApiTests;
import backend.BackendRule;

/**
 * Licence points: the detail screen opened with a qid asks for a sid, polls its result while the
 * stand-in answers "not ready" (60401), and shows it (the record's date as served, in seconds); when the stand-in cannot be reached, the screen shows
 * the detail it cached (the error path of ResultSubscriber reaching the screen's FailureListener).
 */
@RunWith(RobolectricTestRunner.class)
public class LicensePointDetailActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void pollsUntilTheResultIsReadyThenShowsTheCachedDetailWhenOffline() {
        ApiTests.signIn(backend.server, "30001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LicensePointDetailActivity.class).putExtra("id", "q-301");
        ActivityController<LicensePointDetailActivity> first = Robolectric.buildActivity(LicensePointDetailActivity.class, intent).setup();
        Await.until("an answer", () -> !first.get().getViewModel().loading.get());
        assertEquals(2, backend.server.callsTo("driver/info/result").size());
        assertNotNull(ApiTests.viewWithText(first.get().getBinding().getRoot(), "违反禁止标线指示"));
        assertNotNull(ApiTests.viewWithText(first.get().getBinding().getRoot(), new SimpleDateFormat("yyyy-MM-dd").format(new Date(1700000000000L))));
        first.pause().stop().destroy();

        backend.server.stop();
        ActivityController<LicensePointDetailActivity> offline = Robolectric.buildActivity(LicensePointDetailActivity.class, intent).setup();
        Await.until("an answer", () -> !offline.get().getViewModel().loading.get());
        View root = offline.get().getBinding().getRoot();
        assertNotNull(ApiTests.viewWithText(root, "违反禁止标线指示"));
        offline.pause().stop().destroy();
    }
}
