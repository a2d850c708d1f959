package com.alibaba.gov.android.foundation.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.alibaba.gov.android.foundation.ApplicationAgent;

public class ScreenUtil {

    public static int dp2px(float dp) {
        float density = ApplicationAgent.getApplication().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int getRealScreenWidth() {
        return realMetrics().widthPixels;
    }

    public static int getRealScreenHeight() {
        return realMetrics().heightPixels;
    }

    private static DisplayMetrics realMetrics() {
        WindowManager windowManager = (WindowManager) ApplicationAgent.getApplication().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }
}
