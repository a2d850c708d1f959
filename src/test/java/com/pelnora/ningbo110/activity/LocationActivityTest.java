package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;

/** The city picker the home page's place opens: hot areas from the server, Zhejiang's cities and districts by letter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class LocationActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aPickedPlaceIsHandedBack() {
        try (ActivityController<LocationActivity> controller = Robolectric.buildActivity(LocationActivity.class).setup()) {
            View root = controller.get().getWindow().getDecorView();
            Await.until("the hot areas", () -> ApiTests.viewWithText(root, "鄞州区") != null);
            assertTrue(ApiTests.viewWithText(root, "宁波市").isShown());
            ((View) ApiTests.viewWithText(root, "宁波市").getParent()).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
            assertEquals("宁波市", shadowOf(controller.get()).getResultIntent().getStringExtra("city"));
            assertTrue(controller.get().isFinishing());
        }
        try (ActivityController<LocationActivity> controller = Robolectric.buildActivity(LocationActivity.class).setup()) {
            View root = controller.get().getWindow().getDecorView();
            Await.until("the hot areas", () -> ApiTests.viewWithText(root, "鄞州区") != null);
            ((View) ApiTests.viewWithText(root, "鄞州区").getParent()).performClick();
            assertEquals("鄞州区", shadowOf(controller.get()).getResultIntent().getStringExtra("city"));
        }
    }
}
