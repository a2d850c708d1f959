package com.pelnora.ningbo110.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.MoveDialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.api2.Api2Tests;
import app.storage.WalkCarHistoryDb;
import app.user.UserManager;
import backend.Await;
import backend.BackendRule;
import backend.Call;

/** A move as the service runs it from the device's positions, with the server's copy. */
@RunWith(RobolectricTestRunner.class)
public class Mobile110ServiceTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private Mobile110Service service;

    @Before
    public void signedIn() {
        service = Trips.boundService();
        Api2Tests.signIn(backend.server, "20001");
    }

    @After
    public void cleanUp() {
        Trips.endMove();
        Api2Tests.cleanUp(backend.server);
    }

    @Test
    public void reachingTheDestinationAsksAndEndsTheWalkAsArrived() {
        Trips.feed(29.8700, 121.5500, 0);
        String moveId = Trips.startMove(service, 1, 29.8790, 121.5500, 921);
        Trips.feed(29.8786, 121.5501, 0);

        MoveDialogActivity dialog = nextDialog();
        assertEquals("120", ((TextView) dialog.findViewById(R.id.alarm_time)).getText().toString());
        assertEquals("120", backend.server.callsTo("move/" + moveId + "/reschedule").get(0).param("expect"));
        // Nobody answers within the two minutes: the walk ends at the destination.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        Await.until("the end of the move", () -> move(moveId).getIntValue("status") == 100);
        assertEquals("1", backend.server.callsTo("move/" + moveId + "/end").get(0).param("arrived"));
        assertNull(service.getMoveStatus());
        assertEquals(0, UserManager.getLoginState());
        // each position the service reported during the walk is on the server's track, the end last
        JSONArray points = move(moveId).getJSONArray("points");
        for (Call report : backend.server.callsTo("loc")) {
            assertTrue(points.stream().anyMatch(p -> ((JSONObject) p).getJSONObject("pos").equals(JSON.parseObject(report.param("pos")))));
        }
        assertEquals(100, points.getJSONObject(points.size() - 1).getIntValue("event_type"));
    }

    @Test
    public void anOverdueWalkIsExtendedByTenMinutesThenEndedElsewhere() {
        Trips.feed(29.8700, 121.5500, 0);
        String moveId = Trips.startMove(service, 1, 29.8790, 121.5500, 60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

        MoveDialogActivity dialog = nextDialog();
        dialog.findViewById(R.id.alarm_dialog_ok).performClick();
        Await.until("the delay", () -> !backend.server.callsTo("move/" + moveId + "/delay").isEmpty());
        Await.until("the new end", () -> move(moveId).getLongValue("arrive_time") == service.getEndTime());
        assertEquals(move(moveId).getLongValue("start_time") + 60 + 600, service.getEndTime());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(660));
        nextDialog().findViewById(R.id.alarm_dialog_give_up).performClick();
        Await.until("the end of the move", () -> move(moveId).getIntValue("status") == 110);
        assertEquals(0, UserManager.getLoginState());
    }

    @Test
    public void boardingACarReplansTheArrivalFromTheDrivingRoute() {
        Trips.feed(29.8700, 121.5500, 0);
        String moveId = Trips.startMove(service, 2, 29.9150, 121.5500, 1800);
        Trips.feed(29.8710, 121.5500, 10);

        Await.until("the new estimate", () -> !backend.server.callsTo("move/" + moveId + "/reschedule").isEmpty());
        // 4893 m at 8.33 m/s is 587 s by car; 120 + 587 × 1.2
        assertEquals("824", backend.server.callsTo("move/" + moveId + "/reschedule").get(0).param("expect"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> "已上车，把车牌号告诉您的家人吧".equals(n.extras.getString("android.text"))));
    }

    @Test
    public void aRestartedServiceResumesTheSavedMove() {
        Trips.feed(29.8700, 121.5500, 0);
        String moveId = Trips.startMove(service, 1, 29.8790, 121.5500, 921);
        Await.until("the saved move", () -> !WalkCarHistoryDb.getInstance().getString("KEY_SAVE_MOVE_CONTEXT").isEmpty());
        UserManager.setLoginState(0);
        UserManager.setSessionId("");

        Mobile110Service restarted = Robolectric.buildService(Mobile110Service.class).create().get();
        Await.until("the resumed move", () -> restarted.getMoveStatus() != null);
        assertEquals(moveId, UserManager.getSessionId());
        assertEquals(1, UserManager.getLoginState());
        assertEquals("您正在走夜路中...", shadowOf(restarted).getLastForegroundNotification().extras.getString("android.text"));
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel(shadowOf(restarted).getLastForegroundNotification().getChannelId()));
    }

    @Test
    public void outsideAMoveThePositionIsReportedEveryFifteenMinutes() {
        Trips.feed(29.8700, 121.5500, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(905));
        Await.until("the report", () -> !backend.server.callsTo("loc").isEmpty());
        assertNull(backend.server.callsTo("loc").get(0).param("move_id"));
        JSONObject account = Api2Tests.row(backend.server.store.table("accounts"), "uid", "20001");
        assertNotNull(account.getJSONObject("pos"));
    }

    private MoveDialogActivity nextDialog() {
        Intent[] next = new Intent[1];
        Await.until("the prompt", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(MoveDialogActivity.class.getName()));
        ActivityController<MoveDialogActivity> controller = Robolectric.buildActivity(MoveDialogActivity.class, next[0]).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private JSONObject move(String moveId) {
        return Api2Tests.row(backend.server.store.table("move_tracks"), "move_id", moveId);
    }
}
