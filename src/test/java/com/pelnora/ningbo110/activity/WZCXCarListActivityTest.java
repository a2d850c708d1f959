package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.pelnora.ningbo110.R;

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

/**
 * The cars the user bound, each with its untreated violations counted and summed by the stand-in;
 * tapping a car opens its records; "query another's car" opens the bind form for a car not the user's; a long
 * press unbinds the car.
 */
@RunWith(RobolectricTestRunner.class)
public class WZCXCarListActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void listsTheBoundCarsWithTheirViolationsOpensOneThenUnbindsIt() throws Exception {
        ShadowChoreographer.setPaused(true);
        ApiTests.signIn(backend.server, "30001");
        backend.server.store.table("car_binds").add(JSONObject.parseObject("{\"sid\": \"bind-2\", \"uid\": \"30001\", \"carId\": 502, \"isOwner\": false}"));
        ActivityController<WZCXCarListActivity> controller = Robolectric.buildActivity(WZCXCarListActivity.class).setup();
        WZCXCarListActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.list_view);
        Api2Tests.until(() -> ApiTests.viewWithText(list, "浙A0000X") != null);
        View row = list.getChildAt(0);
        assertEquals("浙B54321", ((android.widget.TextView) row.findViewById(R.id.wzcx_card_number)).getText().toString());
        assertEquals("1", ((android.widget.TextView) row.findViewById(R.id.wzcx_count)).getText().toString());
        assertEquals("200", ((android.widget.TextView) row.findViewById(R.id.wzcx_money)).getText().toString());
        assertEquals("2", ((android.widget.TextView) row.findViewById(R.id.wzcx_point)).getText().toString());

        for (int i = 0; i < 2; i++) {
            list.performItemClick(list.getChildAt(i), i, i);
            Intent records = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WZCXResultActivity.class.getName(), records.getComponent().getClassName());
            assertEquals(501 + i, records.getIntExtra("id", 0));
            assertTrue(records.getBooleanExtra("car_can_quary", false));
        }

        list.getChildAt(2).findViewById(R.id.btn_friend_wzcx).performClick();
        Intent add = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WZCXAddActivity.class.getName(), add.getComponent().getClassName());
        assertFalse(add.getBooleanExtra("car_bind", true));

        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Api2Tests.until(activity::isFinishing);
        assertEquals(1, backend.server.store.table("car_binds").stream().filter(b -> "30001".equals(((JSONObject) b).getString("uid"))).count());
        controller.pause().stop().destroy();
    }

    @Test
    public void aScreenLeftBeforeItsListArrivesIsNotRegisteredAgain() throws Exception {
        ApiTests.signIn(backend.server, "30001");
        ActivityController<WZCXCarListActivity> controller = Robolectric.buildActivity(WZCXCarListActivity.class).create();
        ListView list = controller.get().findViewById(R.id.list_view);
        controller.destroy();
        Api2Tests.until(() -> list.getAdapter().getCount() > 1);
        assertFalse(EventBus.getDefault().isRegistered(controller.get()));
    }
}
