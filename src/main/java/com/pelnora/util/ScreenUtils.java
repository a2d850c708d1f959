package com.pelnora.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.pelnora.application.PelnoRaApp;

/**
 * Screen size, status bar height and dp conversion. initScreenMetrics runs at app start.
 */
public class ScreenUtils {

    public static int statusBarHeight;

    private static int screenWidth;
    private static int screenHeight;
    private static float density;

    public static void initScreenMetrics(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusBarHeight = resources.getDimensionPixelSize(id);
        }
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int dpToPx(float dp) {
        if (density == 0) {
            initScreenMetrics(PelnoRaApp.getAppContext());
        }
        return Math.round(dp * density);
    }
}
