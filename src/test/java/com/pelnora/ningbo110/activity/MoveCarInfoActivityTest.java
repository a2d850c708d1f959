package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.fragment.MoveCarInfoFragment;
import com.pelnora.ningbo110.model.PushMessage;
import com.pelnora.ningbo110.service.Trips;
import com.pelnora.ningbo110.viewmodel.MoveCarInfoViewModel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.api.ApiTests;
import app.api2.Api2Tests;
import app.link.PushMessageRouter;
import backend.Await;
import backend.BackendRule;

/** A move-car push opens the shift's progress, or the talk with the car's owner. */
@RunWith(RobolectricTestRunner.class)
public class MoveCarInfoActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void cleanUp() {
        Api2Tests.cleanUp(backend.server);
    }

    @Test
    public void aPushedShiftRemindsTheOwnerAndEndsMoved() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Api2Tests.signIn(backend.server, "20002");
        PushMessage push = new PushMessage();
        push.msg_id = "p-31";
        push.msg_type = 2018;
        push.custom_content = "{\"sid\":\"s-31\"}";
        PushMessageRouter.handleClick(app, new Intent().putExtra("key_message", push));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("s-31", open.getStringExtra("sid"));
        MoveCarInfoActivity info = Robolectric.buildActivity(MoveCarInfoActivity.class, open).setup().get();

        View remind = info.findViewById(R.id.move_car_reminder_to_remind);
        Await.until("the reminder offer", () -> shownAfterItsAnimation(remind));
        remind.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject shift = Api2Tests.row(backend.server.store.table("car_shifts"), "sid", "s-31");
        Await.until("the reminder", () -> shift.getIntValue("status") == 4);

        View moved = info.findViewById(R.id.move_car_has_reminder_ok);
        Await.until("the reminded page", () -> shownAfterItsAnimation(moved));
        moved.performClick();
        assertEquals("1", Await.call(backend.server, "car/shift/complete", c -> true).param("succ"));
        Await.until("the end", () -> shift.getIntValue("status") == 5);
        assertTrue(info.isFinishing());
        assertEquals("挪车已完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOwnerNobodyReachedIsReportedOnceWhenTheNoticeIsClosedWithBack() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Api2Tests.signIn(backend.server, "20002");
        Api2Tests.row(backend.server.store.table("car_shifts"), "sid", "s-31").put("status", 1);
        PushMessage push = new PushMessage();
        push.msg_id = "p-33";
        push.msg_type = 2018;
        push.custom_content = "{\"sid\":\"s-31\"}";
        PushMessageRouter.handleClick(app, new Intent().putExtra("key_message", push));
        Robolectric.buildActivity(MoveCarInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup();

        Await.until("the notice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().onBackPressed();
        Await.call(backend.server, "car/shift/complete", c -> "0".equals(c.param("succ")));
        Thread.sleep(500); // a second report would follow at once
        assertEquals(1, backend.server.callsTo("car/shift/complete").size());
    }

    @Test
    public void aChatPushOpensTheTalkWithTheOwner() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Api2Tests.signIn(backend.server, "20002");
        PushMessage push = new PushMessage();
        push.msg_id = "p-32";
        push.msg_type = 2021;
        push.custom_content = "{\"sid\":\"s-31\"}";
        PushMessageRouter.handleClick(app, new Intent().putExtra("key_message", push));
        MoveCarInfoActivity info = Robolectric.buildActivity(MoveCarInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        Await.until("the owner's message", () -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return ApiTests.viewWithText(info.findViewById(R.id.move_car_im_container), "我马上下来挪车") != null;
        });
        ((EditText) info.findViewById(R.id.input_edit)).setText("好的，谢谢");
        info.findViewById(R.id.input_send).performClick();
        JSONObject shift = Api2Tests.row(backend.server.store.table("car_shifts"), "sid", "s-31");
        Await.until("the answer", () -> shift.getJSONArray("comments").size() == 2);
        assertEquals("好的，谢谢", shift.getJSONArray("comments").getJSONObject(1).getString("content"));
    }

    @Test
    public void aClosedFillPageTakesNoLaterPosition() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MoveCarInfoActivity> page = Robolectric.buildActivity(MoveCarInfoActivity.class).setup();
        MoveCarInfoViewModel form = ((MoveCarInfoFragment) page.get().getFragmentManager().findFragmentById(R.id.container)).getViewModel();
        String shown = form.getAddress().get();
        page.pause().stop().destroy();

        Trips.feed(29.8700, 121.5500, 0);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Trips.endProcess();
        assertEquals(shown, form.getAddress().get());
    }

    /** The pages fade in over two seconds; time passes for them while the test waits. */
    private static boolean shownAfterItsAnimation(View view) {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return view.isShown();
    }
}
