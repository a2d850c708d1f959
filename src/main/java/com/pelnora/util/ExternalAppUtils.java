package com.pelnora.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelnora.application.PelnoRaApp;

/**
 * Hands work to other apps: the dialer, the browser, a map app, WeChat.
 */
public class ExternalAppUtils {

    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.getInstance().showToast("没有可以打开的应用");
        }
    }

    /** Opens the dialer with the number filled in. */
    public static void dial(String phone) {
        start(PelnoRaApp.getAppContext(), new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /** Opens the url in the browser. */
    public static void openUrl(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Opens a map app at the place, for navigation to it. */
    public static void navigateToMap(double lat, double lng, String name) {
        Uri uri = Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(" + Uri.encode(name) + ")");
        start(PelnoRaApp.getAppContext(), new Intent(Intent.ACTION_VIEW, uri));
    }

    /** Downloads the new release's APK in the background, when one is known. */
    public static void downloadApk(String url) {
        if (!android.text.TextUtils.isEmpty(url)) DownloadUtil.download(PelnoRaApp.getAppContext(), url);
    }

    public static void openWeChat(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent == null) {
            ToastUtils.getInstance().showToast("您还没有安装微信");
            return;
        }
        start(context, intent);
    }
}
