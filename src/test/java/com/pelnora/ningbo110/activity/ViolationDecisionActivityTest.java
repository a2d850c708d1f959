package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowToast;

import app.adapter.BaseHolder;
import app.api.ApiTests;
import app.api2.Api2Tests;
import backend.BackendRule;

/** The decisions of an order (its id, as the notification screen passes it), then payment of that order; an order of someone else is refused. */
@RunWith(RobolectricTestRunner.class)
public class ViolationDecisionActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void showsTheOrdersDecisionsThenGoesToPay() throws Exception {
        ShadowChoreographer.setPaused(true);
        ApiTests.signIn(backend.server, "30001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViolationDecisionActivity.class).putExtra("id", "9001");
        ActivityController<ViolationDecisionActivity> controller = Robolectric.buildActivity(ViolationDecisionActivity.class, intent).setup();
        ViolationDecisionActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.violation_list);
        Api2Tests.until(() -> list.getAdapter().getItemCount() == 2 && ApiTests.viewWithText(list, "330201000001") != null);
        assertNotNull(ApiTests.viewWithText(list, "浙B54321"));
        activity.findViewById(R.id.btn_ok).performClick();
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ViolationPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("9001", pay.getStringExtra("id"));
        controller.pause().stop().destroy();

        ApiTests.signIn(backend.server, "20002");
        ActivityController<ViolationDecisionActivity> other = Robolectric.buildActivity(ViolationDecisionActivity.class, intent).setup();
        Api2Tests.until(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        other.pause().stop().destroy();
    }

    @Test
    public void aRowBoundAgainAtAnotherPlaceIsFirstOrLastOnlyThere() throws Exception {
        ShadowChoreographer.setPaused(true);
        ApiTests.signIn(backend.server, "30001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViolationDecisionActivity.class).putExtra("id", "9001");
        ActivityController<ViolationDecisionActivity> controller = Robolectric.buildActivity(ViolationDecisionActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.violation_list);
        Api2Tests.until(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        // The list reuses the top row for the other place and back, as it does while scrolling.
        BaseHolder row = (BaseHolder) list.findViewHolderForAdapterPosition(0);
        RecyclerView.Adapter<BaseHolder> adapter = (RecyclerView.Adapter<BaseHolder>) list.getAdapter();
        adapter.bindViewHolder(row, 1);
        assertFalse(row.first);
        assertTrue(row.last);
        adapter.bindViewHolder(row, 0);
        assertTrue(row.first);
        assertFalse(row.last);
        controller.pause().stop().destroy();
    }

    @Test
    public void theRowsOfAClosedScreenLeaveTheEventBus() throws Exception {
        ShadowChoreographer.setPaused(true);
        ApiTests.signIn(backend.server, "30001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViolationDecisionActivity.class).putExtra("id", "9001");
        ActivityController<ViolationDecisionActivity> controller = Robolectric.buildActivity(ViolationDecisionActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.violation_list);
        Api2Tests.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        BaseHolder row = (BaseHolder) list.findViewHolderForAdapterPosition(0);
        assertTrue(EventBus.getDefault().isRegistered(row));
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(row));
    }
}
