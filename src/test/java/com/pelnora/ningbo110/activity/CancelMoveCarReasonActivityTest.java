package com.pelnora.ningbo110.activity;

import backend.Await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.event.CancelMoveCarEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiTests;
import backend.BackendRule;

/** Move-car shift: the requester cancels a shift with one of the stand-in's reasons and a note. */
@RunWith(RobolectricTestRunner.class)
public class CancelMoveCarReasonActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void cancelsTheShiftWithTheChosenReason() {
        ApiTests.signIn(backend.server, "30001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CancelMoveCarReasonActivity.class).putExtra("id", 801);
        ActivityController<CancelMoveCarReasonActivity> controller = Robolectric.buildActivity(CancelMoveCarReasonActivity.class, intent).setup();
        CancelMoveCarReasonActivity activity = controller.get();
        Await.until("an answer", () -> ApiTests.viewWithText(activity.getBinding().getRoot(), "我已找到车位") != null);

        ((View) ApiTests.viewWithText(activity.getBinding().getRoot(), "我已找到车位").getParent()).performClick();
        ((EditText) ((ViewGroup) activity.findViewById(R.id.feedback_content_layout)).getChildAt(0)).setText("车位旁有空位");
        ((ViewGroup) activity.findViewById(R.id.feedback_btn_layout)).getChildAt(0).performClick();
        Await.until("an answer", activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JSONObject shift = backend.server.store.table("movecar_shifts").getJSONObject(0);
        assertEquals("cancelled", shift.getString("status"));
        assertEquals(2, shift.getIntValue("cancelReasonId"));
        assertEquals("车位旁有空位", shift.getString("cancelReasonExtra"));
        controller.pause().stop().destroy();
    }

    private int cancelEvents;

    @Subscribe
    public void onCancel(CancelMoveCarEvent event) {
        cancelEvents++;
    }

    @Test
    public void theCloseButtonShowsAndClosesTheScreen() {
        ApiTests.signIn(backend.server, "30001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CancelMoveCarReasonActivity.class).putExtra("id", 801);
        ActivityController<CancelMoveCarReasonActivity> controller = Robolectric.buildActivity(CancelMoveCarReasonActivity.class, intent).setup();
        Await.until("the reasons", () -> ApiTests.viewWithText(controller.get().getBinding().getRoot(), "我已找到车位") != null);
        View close = controller.get().findViewById(R.id.back_fork);
        assertTrue(close.getWidth() > 0 && close.getHeight() > 0);

        EventBus.getDefault().register(this);
        try {
            close.performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, cancelEvents);
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }
}
