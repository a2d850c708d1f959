/*
 * Sets up the app in its main process: push registration, SDK and config setup, session flush,
 * statistics, map, a background service and the Realm database. The push token reaches
 * DeviceIdManager through reportPushToken along three paths: the token read in onCreate, an
 * 8-second recheck, and registration callbacks. registerRetryCount is shared by the registerPush
 * retry chain and that recheck. The foreground and background hooks from the base class store
 * times in epoch seconds and add up active time in AppSettings. When the user returns after more
 * than 30 seconds away, the stored total is submitted as a statistic.
 */
package com.pelnora.application;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.request.target.ViewTarget;
import com.pelnora.config.Config;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.service.Mobile110Service;
import com.pelnora.ningbo110.stat.ActionStat;
import com.pelnora.util.AndroidVersion;
import com.pelnora.util.ChannelManager;
import com.pelnora.util.AppSettings;
import com.pelnora.util.DebugLog;
import com.pelnora.util.ScreenUtils;
import com.pelnora.util.StringUtils;
import com.tencent.android.tpush.XGCustomPushNotificationBuilder;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushServiceV4;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import app.databinding.MessageBus;
import app.api.ApiUrls;
import app.link.EventReporter;
import app.user.DataSyncHelper;
import app.user.DeviceIdManager;
import app.user.PushMessageManager;
import base.core.app.user.SessionManager;
import app.user.UserManager;
import base.sdk.startup.AppInitializer;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class Mobile110App extends PelnoRaApp {

    /**
     * Static flag that is only written and read through the two accessors below; nothing in this
     * class uses it.
     */
    private static boolean showFlag = false;

    /**
     * Starts at 1 and grows by one for each failed registerPush that schedules a retry, up to 3.
     * The 8-second check uses the value 1 to mean that registration has not failed yet.
     */
    private int registerRetryCount = 1;

    /**
     * Epoch seconds kept as int; backgroundTime stays 0 until the app first goes to the
     * background.
     */
    private int foregroundTime;
    private int backgroundTime;

    public static void setShowFlag(boolean showFlag) {
        Mobile110App.showFlag = showFlag;
    }

    public static boolean getShowFlag() {
        return Mobile110App.showFlag;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        androidx.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Push and location services run in their own processes, and isMainProcess reports false
        // for them; they skip all setup below, just as the base onCreate does.
        if (!this.isMainProcess()) {
            return;
        }

        registerPush();

        setupPushNotification();
        initSdkModules();
        initConfig();
        flushSession();
        initStatService();
        initMap();
        startMobileService();
        initRealm();

        PushMessageManager.getInstance().register();
        DataSyncHelper.syncIfLoggedIn();

        AppInitializer.init(this);

        ScreenUtils.initScreenMetrics(this.getApplicationContext());

        // An empty or "0" token means no registration yet, so an empty id is reported for now.
        String xgToken = XGPushConfig.getToken(this);
        if (StringUtils.isNullString(xgToken) || "0".equals(xgToken)) {
            reportPushToken("");
        } else {
            reportPushToken(xgToken);
        }
        // Runs on the main looper, since onCreate is on the main thread. After 8 s it either
        // reports the token that arrived or calls the fallback; the fallback is called only while
        // registerPush has not failed, because after a failure its own retry chain takes over.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String xgToken = XGPushConfig.getToken(PelnoRaApp.getAppContext());
                if (StringUtils.isNullString(xgToken) || "0".equals(xgToken)) {
                    if(registerRetryCount == 1) {
                        registerPushFallback();
                    }
                } else {
                    reportPushToken(xgToken);
                }
            }
        }, 8000);

        registerWeChat();

        initExtras();
        // Glide keeps its request under this view tag id, which leaves the view's plain tag free
        // for app code.
        ViewTarget.setTagId(R.id.glide_tag);
        initReserved();
    }

    private void initRealm() {
        Realm.init(this);
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        builder.name("mobile110.realm");
        // A schema change deletes the local database instead of migrating it, so data stored there
        // must be recreatable.
        builder.deleteRealmIfMigrationNeeded();
        RealmConfiguration config = builder.build();
        Realm.setDefaultConfiguration(config);
    }

    private void registerWeChat() {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void onAppForeground() {
        super.onAppForeground();

        String udid = UserManager.getDeviceId(this);
        // With a missing or temporary device id, push is checked again after 2 minutes,
        // registering or reporting the token.
        if (TextUtils.isEmpty(udid) || DeviceIdManager.isTemporaryUdid(udid)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String xgToken = XGPushConfig.getToken(PelnoRaApp.getAppContext());
                    if (StringUtils.isNullString(xgToken) || "0".equals(xgToken)) {
                        Mobile110App.this.registerPushFallback();
                    } else {
                        Mobile110App.this.reportPushToken(xgToken);
                    }
                }
            }, 120000);
        }

        MessageBus.dispatch(new MessageBus.Message2(this, MessageBus.MessageType2.APP_START, null));

        foregroundTime = (int) (System.currentTimeMillis() / 1000L);
        // 统计活动数据
        boolean anotherStat = false;
        // Away for more than 30 s counts as a new session: background at 1000 and foreground at
        // 1040 gives 40. On the first foreground backgroundTime is 0, so the gap is always large.
        if (foregroundTime - backgroundTime > 30) {
            anotherStat = true;
        }
        // Read before the reset below so that the previous session's total can still be submitted.
        int lastTime = AppSettings.getActiveTime();
        if (backgroundTime == 0 || anotherStat) {
            AppSettings.setActiveTime(0);
        }
        // Example: 300 stored seconds after a long absence gives submitAction(0, 2, 300), and the
        // stored total is now 0.
        if (anotherStat && lastTime > 0) {
            ActionStat.submitAction(0, 2, lastTime);
        }

        ActionStat.scheduleUpload();

        EventReporter.reportEvent(5);
    }

    @Override
    protected void onAppBackground() {
        super.onAppBackground();

        MessageBus.dispatch(new MessageBus.Message2(this, MessageBus.MessageType2.APP_STOP, null));

        backgroundTime = (int) (System.currentTimeMillis() / 1000L);
        // 统计活动数据
        int lastTime = AppSettings.getActiveTime();
        // Adds this visit's length: foreground at 1000, background at 1120 and 300 stored gives
        // 420. A return within 30 s keeps adding to the same total.
        AppSettings.setActiveTime((backgroundTime - foregroundTime) + lastTime);
    }

    private void flushSession() {
        SessionManager.getInstance().flush();
    }

    private void reportPushToken(String xgId) {
        DeviceIdManager.getInstance().updateXgId(xgId);
    }

    private void startMobileService() {
        startService(new Intent(this, Mobile110Service.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private void initSdkModules() {
        ApiUrls.loadBaseUrl(this);
    }

    private void initConfig() {
        Config.initConfig();
    }

    private void registerPush() {
        XGPushConfig.enableDebug(this, false);
        // On success the callback's data is taken as the token string.
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                DebugLog.logDebug("Mobile110AppTag", "register push success...");
                if (data != null) {
                    reportPushToken((String) data);
                }
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                DebugLog.logDebug("Mobile110AppTag", "register push fail ...");

                // Retries after registerRetryCount × 4000 ms: the first failure waits 4 s (count
                // becomes 2), the second waits 8 s (count becomes 3), and a third failure stops.
                // That makes at most three attempts.
                if(registerRetryCount<3) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            registerPush();
                        }
                    }, registerRetryCount * 4000);
                    registerRetryCount++;
                }
            }
        });
    }

    private void setupPushNotification() {
        Context context = this.getApplicationContext();
        // Starts the push service inside the app before the default notification look is set.
        Intent service = new Intent(context, XGPushServiceV4.class);
        context.startService(service);
        XGCustomPushNotificationBuilder builder = new XGCustomPushNotificationBuilder();
        builder.setNotificationLargeIcon(R.drawable.launcher);
        // On Lollipop and later the small and status icons use a separate drawable; older versions
        // use the launcher icon.
        builder.setSmallIcon(AndroidVersion.isLollipopOrAbove() ? R.drawable.ic_launcher_small_lollipop : R.drawable.launcher);
        builder.setIcon(AndroidVersion.isLollipopOrAbove() ? R.drawable.ic_launcher_small_lollipop : R.drawable.launcher);
        XGPushManager.setDefaultNotificationBuilder(this, builder);
    }

    private void registerPushFallback() {
        String udid = UserManager.getDeviceId(this);
        // Registers only while the device id is missing or temporary; a failure here is ignored,
        // with no retry.
        if (TextUtils.isEmpty(udid) || DeviceIdManager.isTemporaryUdid(udid)) {
            XGPushManager.registerPush(this, new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    DebugLog.logDebug("Mobile110AppTag", "register push success...");
                    if (data != null) {
                        reportPushToken((String) data);
                    }
                }
                @Override
                public void onFail(Object data, int errCode, String msg) {
                }
            });
        }
    }

    private void initMap() {
        SDKInitializer.initialize(this);
    }

    private void initStatService() {
        // Reports the channel from ChannelManager to Baidu statistics; debug output follows
        // Config.DEBUG_MODE.
        StatService.setAppChannel(this, ChannelManager.getInstance(this).getChannel(), true);

        StatService.setDebugOn(Config.DEBUG_MODE);
    }

    private void initExtras() {
    }

    private void initReserved() {
    }
}
