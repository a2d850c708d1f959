package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.event.WZCXEvent;

import org.greenrobot.eventbus.EventBus;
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

/** My cars (as a move-car screen opens it); "add" opens the bind form, "unbind" removes the car. */
@RunWith(RobolectricTestRunner.class)
public class BindCarListActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void listsMyCarsAndUnbindsOne() throws Exception {
        ShadowChoreographer.setPaused(true);
        ApiTests.signIn(backend.server, "30001");
        ActivityController<BindCarListActivity> controller = Robolectric.buildActivity(BindCarListActivity.class).setup();
        BindCarListActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.list_view);
        Api2Tests.until(() -> ApiTests.viewWithText(list, "浙B54321") != null);

        ApiTests.viewWithText(list, "+添加我的车辆").performClick();
        assertEquals(WZCXAddActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        list.getChildAt(0).findViewById(R.id.bind_car_list_item_unbind).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Api2Tests.until(activity::isFinishing);
        assertEquals("DELETE", backend.server.callsTo("violation/cars/501").get(0).method);
        controller.pause().stop().destroy();
    }

    @Test
    public void aRefreshWithNoCarsEmptiesTheList() throws Exception {
        ApiTests.signIn(backend.server, "30001");
        ActivityController<BindCarListActivity> controller = Robolectric.buildActivity(BindCarListActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.list_view);
        Api2Tests.until(() -> list.getAdapter().getCount() > 1);
        backend.server.store.table("car_binds").removeIf(b -> "30001".equals(((JSONObject) b).getString("uid")));
        EventBus.getDefault().post(new WZCXEvent());
        Api2Tests.until(() -> list.getAdapter().getCount() == 1);
        controller.pause().stop().destroy();
    }

    @Test
    public void aScreenLeftBeforeItsListArrivesIsNotRegisteredAgain() throws Exception {
        ApiTests.signIn(backend.server, "30001");
        ActivityController<BindCarListActivity> controller = Robolectric.buildActivity(BindCarListActivity.class).create();
        ListView list = controller.get().findViewById(R.id.list_view);
        controller.destroy();
        Api2Tests.until(() -> list.getAdapter().getCount() > 1);
        assertFalse(EventBus.getDefault().isRegistered(controller.get()));
    }
}
