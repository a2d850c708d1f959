/*
 * Receives push SDK callbacks and turns them into system notifications. onMessage and
 * onNotification make sure a channel named after the package exists, then build a notification.
 * Its tap intent is a deep link or the app's launch intent, and it is posted with an id from the
 * push extras or a random one. In the foreground, onNotificationReceivedInApp opens the supplied
 * URL directly; the other callbacks only log. A message whose title and content both equal a fixed
 * test string also starts a level-auth flow through the login service.
 */
package com.alibaba.gov.android.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.net.URLEncoder;
import java.util.Map;
import java.util.Random;

public class ZWMessageReceiver extends MessageReceiver {

    /**
     * 收到推送消息
     */
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        super.onMessage(context, cPushMessage);
        try {
            // On Android 8 and later a channel must exist before posting, and its id, the package
            // name, is the one buildNotification uses.
            createNotificationChannel(context);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // A null URL makes a tap open the app's launcher activity, and null extras make the
            // notification id random.
            Notification notification = buildNotification(context, getIntent(context, null), cPushMessage.getTitle(), cPushMessage.getContent());
            if (notificationManager != null) {
                notificationManager.notify(getNotificationId(null), notification);
            }
            // The comparison ignores case, and both title and content must match.
            if ("testStartAuthForLevel".equalsIgnoreCase(cPushMessage.getTitle())
                    && "testStartAuthForLevel".equalsIgnoreCase(cPushMessage.getContent())) {
                ILoginService loginService = (ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName());
                // This runs inside the try, so any failure here is caught and printed instead of
                // leaving the receiver.
                loginService.authForLevel(context, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("TAG_MESSAGE_RECEIVER", "onMessage");
    }

    /**
     * 收到推送通知
     *
     * @param extraMap 参数，url 为点击后打开的地址
     */
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        super.onNotification(context, title, summary, extraMap);
        try {
            createNotificationChannel(context);
            // A missing "url" key gives null, which falls back to the launch intent; a null
            // extraMap throws and is caught, so nothing is posted.
            String url = extraMap.get("url");
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = buildNotification(context, getIntent(context, url), title, summary);
            if (notificationManager != null) {
                notificationManager.notify(getNotificationId(extraMap), notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("TAG_MESSAGE_RECEIVER", "onNotification");
    }

    /**
     * 创建通知渠道
     */
    private void createNotificationChannel(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists is allowed, so this can run for every
            // message.
            NotificationChannel defaultChannel = new NotificationChannel(context.getPackageName(), "默认通知", NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(defaultChannel);
            }
        }
    }

    /**
     * 创建通知栏
     */
    private Notification buildNotification(Context context, PendingIntent clickIntent, String title, String content) {
        // The builder's channel id matches the channel created in createNotificationChannel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getPackageName());
        builder.setSmallIcon(R.drawable.push_logo);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.push_logo));
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setContentIntent(clickIntent);
        // Auto-cancel removes the notification once it is tapped.
        builder.setAutoCancel(true);
        builder.setShowWhen(true);
        return builder.build();
    }

    /**
     * 获取跳转事件
     */
    private PendingIntent getIntent(Context context, String url) {
        Intent launchIntent;
        // The h5Url parameter name matches the one ZWPushResolveActivity reads.
        String uriSchema = "epgov://push/msg?h5Url=";
        if (url != null && !url.isEmpty()) {
            // A value starting with http, which includes https, is URL-encoded, so ':' and '/'
            // become %3A and %2F, and then appended; any other non-empty value, such as a custom
            // scheme, is used as intent data unchanged.
            if (url.startsWith("http") || url.startsWith("https")) {
                url = uriSchema + URLEncoder.encode(url);
            }
            launchIntent = new Intent(Intent.ACTION_VIEW);
            launchIntent.setData(Uri.parse(url));
        } else {
            // 根据包名自动创建intent
            PackageManager pm = context.getPackageManager();
            launchIntent = pm.getLaunchIntentForPackage(context.getPackageName());
        }
        // Intents that compare equal share one PendingIntent, and FLAG_UPDATE_CURRENT refreshes
        // its extras; intents with different data stay separate.
        return PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /***
     * 获取NotificationId
     * @param notifyExtraMap 推送的extraMap 数据
     */
    private int getNotificationId(Map<String, String> notifyExtraMap) {
        if (notifyExtraMap == null) {
            // Any int, negative included, is a valid notification id.
            return new Random().nextInt();
        }
        try {
            String notifyId = notifyExtraMap.get("_ALIYUN_NOTIFICATION_ID_");
            // "123" gives 123, while a missing key or a non-numeric value throws (null gives
            // NumberFormatException) and falls back to a random id.
            return Integer.valueOf(notifyId);
        } catch (Exception e) {
            return new Random().nextInt();
        }
    }

    /**
     * 推送通知被用户点击时回调
     */
    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        super.onNotificationOpened(context, title, summary, extraMap);
        Log.d("TAG_MESSAGE_RECEIVER", "onNotificationOpened");
    }

    /**
     * 推送通知被用户点击时回调,未配置跳转动作时候回调
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        super.onNotificationClickedWithNoAction(context, title, summary, extraMap);
        Log.i("TAG_MESSAGE_RECEIVER", "onNotificationClickedWithNoAction");
    }

    /**
     * 推送消息被移除时回调
     */
    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        super.onNotificationRemoved(context, messageId);
        Log.i("TAG_MESSAGE_RECEIVER", "onNotificationRemoved");
    }

    /**
     * 应用处于前台时通知到达回调，打开 openUrl
     *
     * @param context     上下文
     * @param title       标题
     * @param summary     内容
     * @param extraMap    额外参数
     * @param openType    点击动作
     * @param openActivity Activity页面
     * @param openUrl     URL地址
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        super.onNotificationReceivedInApp(context, title, summary, extraMap, openType, openActivity, openUrl);
        Log.i("TAG_MESSAGE_RECEIVER", "onNotificationReceivedInApp");

        // With a null or empty URL the callback only logs.
        if (openUrl == null || openUrl.isEmpty()) {
            return;
        }
        Intent intent = new Intent();
        // NEW_TASK is required because the receiver's context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(openUrl);
        intent.setData(content_url);
        context.startActivity(intent);
    }
}
