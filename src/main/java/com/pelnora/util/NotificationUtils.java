package com.pelnora.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.R;

@SuppressWarnings("deprecation")
public class NotificationUtils {
	private static Bitmap largeIcon = BitmapFactory.decodeResource(PelnoRaApp.getAppContext().getResources(), R.drawable.launcher);

	public static void showNotification(Context context, String ticket, String title, String content, PendingIntent pendingIntent) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification.Builder builder = new Notification.Builder(context);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("notice", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(false);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId(channel.getId());
        }

		builder.setContentIntent(pendingIntent).
                setSmallIcon(AndroidVersion.isLollipopOrAbove() ? R.drawable.ic_launcher_small_lollipop : R.drawable.launcher)
                    .setLargeIcon(largeIcon)
                .setTicker(ticket)
                .setWhen(System.currentTimeMillis()).setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE | Notification.FLAG_SHOW_LIGHTS)
                .setContentTitle(title).setContentText(content);
		Notification notification = builder.getNotification();

		notificationManager.notify(5, notification);
	}

    public static Notification buildNotification(Context context, String ticket, String title, String content, PendingIntent pendingIntent) {

        Notification.Builder builder = new Notification.Builder(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(ticket, ticket, NotificationManager.IMPORTANCE_DEFAULT);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            builder.setChannelId(channel.getId());
        }
        builder.setContentIntent(pendingIntent).
                setSmallIcon(AndroidVersion.isLollipopOrAbove() ? R.drawable.ic_launcher_small_lollipop : R.drawable.launcher)
                .setLargeIcon(largeIcon)
                .setTicker(ticket)
                .setWhen(System.currentTimeMillis()).setAutoCancel(true)
                .setContentTitle(title).setContentText(content);
		return builder.getNotification();
	}

    public static void cancelAll(){
        Context mContext = PelnoRaApp.getAppContext();
        NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancelAll();
    }
}
