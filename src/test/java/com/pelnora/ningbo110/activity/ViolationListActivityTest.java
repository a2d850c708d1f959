package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnora.ningbo110.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import app.api.ApiTests;
import app.api2.Api2Tests;
import backend.BackendRule;

/**
 * The "mine" tab's cars: the first request gets a sid, the next is answered "not ready" and
 * repeated a second later with the same sid, then the bound cars list; "add" opens the add-car form.
 */
@RunWith(RobolectricTestRunner.class)
public class ViolationListActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void pollsBySidUntilTheBoundCarsList() throws Exception {
        ShadowChoreographer.setPaused(true);
        ApiTests.signIn(backend.server, "30001");
        ActivityController<ViolationListActivity> controller = Robolectric.buildActivity(ViolationListActivity.class).setup();
        ViolationListActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.car_list_recycler);
        Api2Tests.until(() -> ApiTests.viewWithText(list, "浙B54321") != null);
        assertEquals(3, backend.server.calls.stream().filter(c -> c.path.startsWith("ningbo/cars")).count());
        assertNotNull(ApiTests.viewWithText(list, "2026-09-30"));
        assertNotNull(ApiTests.viewWithText(list, "小型车"));

        activity.findViewById(R.id.btn_add_car).performClick();
        assertEquals(ViolationAddCarActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }
}
