package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.service.Mobile110Service;
import com.pelnora.ningbo110.service.Trips;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.api.ApiTests;
import app.api2.Api2Tests;
import backend.Await;
import backend.BackendRule;

/** The status screens of a running walk or ride. */
@RunWith(RobolectricTestRunner.class)
public class MoveStatusScreensTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private Mobile110Service service;

    @Before
    public void signedIn() {
        service = Trips.boundService();
        Api2Tests.signIn(backend.server, "20001");
        Trips.feed(29.8700, 121.5500, 0);
    }

    @After
    public void cleanUp() {
        Trips.endMove();
        Api2Tests.cleanUp(backend.server);
    }

    @Test
    public void walkStatusCountsDownTakesTenMoreMinutesAndEnds() {
        String moveId = Trips.startMove(service, 1, 29.8790, 121.5500, 1800);
        WalkStatusActivity status = Robolectric.buildActivity(WalkStatusActivity.class).setup().get();
        TextView left = status.findViewById(R.id.move_status_time_lave);
        assertEquals("距预计到达还有", ((TextView) status.findViewById(R.id.move_status_time_tip)).getText().toString());
        assertShowsTimeLeft(left);

        status.findViewById(R.id.delay).performClick();
        confirm();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertShowsTimeLeft(left);
        assertTrue(secondsShown(left) > 1800);
        Await.until("the delay", () -> move(moveId).getLongValue("arrive_time") == service.getEndTime());

        status.findViewById(R.id.move_status_quit).performClick();
        confirm();
        Await.until("the end of the walk", () -> move(moveId).getIntValue("status") == 110);
        assertTrue(status.isFinishing());
    }

    @Test
    public void rideStatusSendsATypedNoteAndAHeldVoiceClip() throws Exception {
        String moveId = Trips.startMove(service, 2, 29.9150, 121.5500, 1800);
        CarStatusActivity status = Robolectric.buildActivity(CarStatusActivity.class).setup().get();

        status.findViewById(R.id.move_record_control_btn_word).performClick();
        ((EditText) status.findViewById(R.id.move_record_input_word)).setText("车牌浙B12345，白色出租车");
        status.findViewById(R.id.move_record_control_btn_summit).performClick();
        Await.until("the note", () -> backend.server.store.table("move_files").size() == 1);
        JSONObject note = backend.server.store.table("move_files").getJSONObject(0);
        assertEquals(moveId, note.getString("move_id"));
        assertEquals("车牌浙B12345，白色出租车", note.getString("text"));

        status.findViewById(R.id.move_record_control_btn_vol).performClick();
        TextView hold = status.findViewById(R.id.move_record_input_vol);
        long down = SystemClock.uptimeMillis();
        hold.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        hold.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theWalkerDialsAGuardianFromTheWatcherList() {
        Trips.startMove(service, 1, 29.8790, 121.5500, 1800);
        WalkStatusActivity status = Robolectric.buildActivity(WalkStatusActivity.class).setup().get();
        status.findViewById(R.id.observer).performClick();
        Dialog watchers = ShadowDialog.getLatestDialog();
        ViewGroup rows = watchers.findViewById(R.id.dialog_call_observer_container);
        // the guardian who accepted and the one who still asks
        Await.until("the guardians", () -> rows.getChildCount() == 2);
        View row = ApiTests.viewWithText(rows, "李芳");
        ((View) row.getParent().getParent()).findViewById(R.id.call_btn).performClick();
        assertEquals("tel:13900000003", shadowOf(status.getApplication()).getNextStartedActivity().getDataString());
    }

    /** The countdown shows the seconds left until the service's end time, to the second. */
    private void assertShowsTimeLeft(TextView left) {
        long expected = service.getEndTime() - System.currentTimeMillis() / 1000;
        assertTrue(left.getText() + " for " + expected, Math.abs(secondsShown(left) - expected) <= 2);
    }

    private static long secondsShown(TextView left) {
        String[] parts = left.getText().toString().split("[分秒]");
        return Long.parseLong(parts[0]) * 60 + Long.parseLong(parts[1]);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private JSONObject move(String moveId) {
        return Api2Tests.row(backend.server.store.table("move_tracks"), "move_id", moveId);
    }
}
