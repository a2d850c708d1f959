package app.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.pelnora.ningbo110.activity.BindCarResultActivity;
import com.pelnora.ningbo110.activity.CarStatusActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.HomeActivity;
import com.pelnora.ningbo110.activity.HomeActivityTest;
import com.pelnora.ningbo110.activity.LicensePointDetailActivity;
import com.pelnora.ningbo110.activity.LogoutDialogActivity;
import com.pelnora.ningbo110.activity.MoreIconActivity;
import com.pelnora.ningbo110.activity.UserIdCardActivity;
import com.pelnora.ningbo110.activity.WebActivity;
import com.pelnora.util.AppSettings;
import com.tencent.android.tpush.XGPushBaseReceiver;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.api.ApiTests;
import app.storage.MessageDb;
import app.user.PushMessageManager;
import app.user.UserManager;
import backend.Await;
import backend.BackendRule;

/** Pushes as the Tencent push stand-in hands them to MessageReceiver, and the taps on what they show. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageRouterTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void freshMessageBox() throws Exception {
        // The next test's app starts with its own message box, as a new process would.
        for (Class<?> c : new Class<?>[]{PushMessageManager.class, MessageDb.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Test
    public void aPushInTheBackgroundIsKeptShownAndAcknowledgedOnceTheAppComesBack() {
        ApiTests.signIn(backend.server, "30001");
        push("有新的通知", "您的驾驶证将于下月到期", notice("201"));
        Await.until("the stored message", () -> MessageDb.getInstance().getUnreadCount() == 1);
        assertEquals("您的驾驶证将于下月到期", shownNotification().extras.getString(Notification.EXTRA_TEXT));
        assertTrue(backend.server.callsTo("common/ack").isEmpty());

        try (ActivityController<MoreIconActivity> screen = Robolectric.buildActivity(MoreIconActivity.class).setup()) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Await.call(backend.server, "common/ack", c -> "201".equals(c.param("msg_ids")));
        }
    }

    @Test
    public void laterPushesAreShownOnTheSameChannel() {
        ApiTests.signIn(backend.server, "30001");
        push("有新的通知", "您的驾驶证将于下月到期", notice("204"));
        Await.until("the stored message", () -> MessageDb.getInstance().getUnreadCount() == 1);
        String channel = shownNotification().getChannelId();
        push("有新的通知", "您的车辆年检将于下月到期", notice("205"));
        Await.until("the second message", () -> MessageDb.getInstance().getUnreadCount() == 2);
        assertEquals("您的车辆年检将于下月到期", shownNotification().extras.getString(Notification.EXTRA_TEXT));
        assertEquals(channel, shownNotification().getChannelId());
    }

    @Test
    public void aPushWhileHomeIsShownLightsTheMessageTabsBadge() throws Exception {
        HomeActivityTest.serviceRunning(app);
        ApiTests.signIn(backend.server, "30001");
        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup()) {
            push("", "您的车辆有新的违法记录", notice("601"));
            Await.until("the badge", () -> home.get().findViewById(R.id.home_main_new_msg_tip).isShown());
            // The app is in front: the push is acknowledged at once.
            Await.call(backend.server, "common/ack", c -> "601".equals(c.param("msg_ids")));
        }
    }

    @Test
    public void tappingThePushNotificationOpensItsPageAndMarksItRead() throws Exception {
        ApiTests.signIn(backend.server, "30001");
        push("有新的通知", "您的驾驶证将于下月到期", notice("202"));
        Await.until("the stored message", () -> MessageDb.getInstance().getUnreadCount() == 1);

        shownNotification().contentIntent.send();
        ShadowLooper.idleMainLooper();
        // The app is in the background: Home opens first, the message's page on top of it (the last started).
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h5.pelnora.example/notice/202.html", page.getStringExtra("url"));
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Await.until("the message read", () -> MessageDb.getInstance().getUnreadCount() == 0);
    }

    @Test
    public void tappingAViolationPushOpensTheRecordsOfItsCar() throws Exception {
        ApiTests.signIn(backend.server, "30001");
        JSONObject violation = notice("203");
        violation.put("msg_type", 2026);
        violation.put("category", 9);
        violation.put("vio_id", 501);
        push("违章提醒", "您的车辆浙B54321有新的违法记录", violation);
        Await.until("the stored message", () -> MessageDb.getInstance().getUnreadCount() == 1);

        shownNotification().contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent records = shadowOf(app).getNextStartedActivity();
        assertEquals(BindCarResultActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        try (ActivityController<BindCarResultActivity> screen = Robolectric.buildActivity(BindCarResultActivity.class, records).setup()) {
            View list = screen.get().findViewById(R.id.list_view);
            Await.until("the car's records", () -> ApiTests.viewWithText(list, "违反禁止标线指示") != null);
        }
    }

    @Test
    public void tappingAnIdentityOrAPointsPushOpensItsScreen() throws Exception {
        ApiTests.signIn(backend.server, "30001");
        JSONObject identity = notice("204");
        identity.put("msg_type", 2037);
        push("实名认证", "请完成实名认证", identity);
        Await.until("the stored message", () -> MessageDb.getInstance().getUnreadCount() == 1);
        shownNotification().contentIntent.send();
        ShadowLooper.idleMainLooper();
        assertEquals(UserIdCardActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Await.until("the message read", () -> MessageDb.getInstance().getUnreadCount() == 0);

        JSONObject points = notice("205");
        points.put("msg_type", 2030);
        points.put("qid", "q-7");
        push("记分提醒", "您的驾驶证有新的记分", points);
        Await.until("the stored message", () -> MessageDb.getInstance().getUnreadCount() == 1);
        shownNotification().contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(LicensePointDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("q-7", detail.getStringExtra("id"));
    }

    @Test
    public void aLogoutPushEndsOnlyTheSessionItNames() {
        ApiTests.signIn(backend.server, "30001");
        try (ActivityController<MoreIconActivity> screen = Robolectric.buildActivity(MoreIconActivity.class).setup()) {
            push("", "账号已在其他设备登录", logout("301", "tk-older"));
            assertTrue(UserManager.isLoggedIn());
            assertNull(shadowOf(app).getNextStartedActivity());

            push("", "账号已在其他设备登录", logout("302", "tk-30001"));
            assertFalse(UserManager.isLoggedIn());
            Intent notice = shadowOf(app).getNextStartedActivity();
            assertEquals(LogoutDialogActivity.class.getName(), notice.getComponent().getClassName());
        }
    }

    @Test
    public void aLogoutPushInTheBackgroundIsNotifiedAndItsTapOpensHome() throws Exception {
        ApiTests.signIn(backend.server, "30001");
        push("", "账号已在其他设备登录", logout("303", "tk-30001"));
        assertFalse(UserManager.isLoggedIn());
        shownNotification().contentIntent.send();
        ShadowLooper.idleMainLooper();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMoveReminderOpensTheRideWhileItIsTheCurrentOne() throws Exception {
        UserManager.setSessionId("m-7");
        assertEquals(app.getPackageName(), shadowOf(ReminderIntents.createMoveRemindIntent("m-7")).getSavedIntent().getPackage());
        ReminderIntents.createMoveRemindIntent("m-7").send();
        ShadowLooper.idleMainLooper();
        assertEquals(CarStatusActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        ReminderIntents.createMoveRemindIntent("m-6").send();
        ShadowLooper.idleMainLooper();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anObserversVoiceRequestIsAcknowledgedAndReachesOnlyTheCurrentRide() {
        ApiTests.signIn(backend.server, "30001");
        UserManager.setSessionId("m-7");
        List<String> asked = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                asked.add(intent.getStringExtra("move_id"));
            }
        }, new IntentFilter("action.observer.request.vol"));

        push("", "", voiceRequest("401", "m-6"));
        push("", "", voiceRequest("402", "m-7"));
        Await.call(backend.server, "common/ack", c -> "401".equals(c.param("msg_ids")));
        Await.call(backend.server, "common/ack", c -> "402".equals(c.param("msg_ids")));
        assertEquals(List.of("m-7"), asked);
    }

    @Test
    public void regainingTheNetworkIsAnnouncedAndOnWifiTheNewReleaseDownloads() {
        AppSettings.setApkUrl("https://download.pelnora.example/mobile110-1.1.0.apk");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        List<String> announced = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced.add(intent.getAction());
            }
        }, new IntentFilter("pelnora.network.connected"));

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(1, announced.size());
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("https://download.pelnora.example/mobile110-1.1.0.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    /** Hands a pass-through message to the app as the push stand-in delivers it. */
    private void push(String title, String content, JSONObject custom) {
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName())
                .putExtra("title", title).putExtra("content", content).putExtra("custom_content", custom.toJSONString()));
        ShadowLooper.idleMainLooper();
    }

    private static JSONObject notice(String msgId) {
        JSONObject c = new JSONObject();
        c.put("msg_id", msgId);
        c.put("msg_type", 2034);
        c.put("category", 1);
        c.put("url", "https://h5.pelnora.example/notice/" + msgId + ".html");
        return c;
    }

    private static JSONObject logout(String msgId, String token) {
        JSONObject c = new JSONObject();
        c.put("msg_id", msgId);
        c.put("msg_type", -10);
        c.put("token", token);
        return c;
    }

    private static JSONObject voiceRequest(String msgId, String moveId) {
        JSONObject c = new JSONObject();
        c.put("msg_id", msgId);
        c.put("msg_type", 901);
        c.put("observer_user_id", "20001");
        c.put("target_user_id", "30001");
        c.put("move_id", moveId);
        return c;
    }

    private Notification shownNotification() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        Notification shown = all.get(all.size() - 1);
        // Android 8 shows a notification only on a channel the app created.
        assertNotNull(nm.getNotificationChannel(shown.getChannelId()));
        // and hands its tap, an app broadcast, to the manifest's receiver only when addressed to the app.
        assertEquals(app.getPackageName(), shadowOf(shown.contentIntent).getSavedIntent().getPackage());
        return shown;
    }
}
