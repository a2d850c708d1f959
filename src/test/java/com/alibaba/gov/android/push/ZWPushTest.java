package com.alibaba.gov.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.push.IPushService;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.sdk.android.push.MessageReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.Await;
import backend.BackendRule;

/** The push channel the SDK registers on launch, and the messages it delivers. */
@RunWith(RobolectricTestRunner.class)
public class ZWPushTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theDeviceIsBoundToTheGovUserOnLoginAndUnboundOnLogout() {
        GovLauncher.init(app);
        // The modules load once a process: the push channel of this test's app starts as the push module starts it.
        ServiceManager.getInstance().<IPushService>getService(IPushService.class.getName()).initPush(app);
        ShadowLooper.idleMainLooper();
        String aliDeviceId = app.getSharedPreferences("config", Context.MODE_PRIVATE).getString("ali_device_id", "");
        assertTrue(!aliDeviceId.isEmpty());
        assertTrue(backend.server.callsTo("gov/app_api/user/setBothUserDeviceidMaping").isEmpty());

        IUserManagerService users = ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        UserInfo user = new UserInfo();
        user.setToken("gsid-push-1");
        users.injectUserInfo(user);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.alibaba.gov.sdk.login.broadcast"));
        Await.until("the binding", () -> backend.server.store.table("gov_push_devices").size() == 1);
        JSONObject device = backend.server.store.table("gov_push_devices").getJSONObject(0);
        assertEquals(aliDeviceId, device.getString("aliDeviceId"));
        assertEquals("gsid-push-1", device.getString("token"));

        users.clearUserInfo();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.alibaba.gov.sdk.logout.broadcast"));
        Await.until("the unbinding", () -> "".equals(device.getString("aliDeviceId")));
    }

    @Test
    public void aPushedNotificationShowsAndItsTapOpensThePageInTheContainer() {
        GovLauncher.init(app);

        app.sendBroadcast(new Intent(MessageReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra("type", "notification").putExtra("title", "办件进度").putExtra("content", "您的申请已受理")
                .putExtra("extraMap", "{\"url\": \"https://portal.example/progress?id=9\", \"_ALIYUN_NOTIFICATION_ID_\": \"7\"}"));
        ShadowLooper.idleMainLooper();

        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
        assertEquals("办件进度", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您的申请已受理", shown.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ZWPushResolveActivity.class.getName(),
                app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
        ZWPushResolveActivity resolve = Robolectric.buildActivity(ZWPushResolveActivity.class, tap).setup().get();
        assertEquals("https://portal.example/progress?id=9", shadowOf(resolve).getNextStartedActivity().getStringExtra("url"));
        assertTrue(resolve.isFinishing());
    }
}
