package com.alibaba.gov.android.foundation.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * Colours the activity's status bar, colorStr being a colour such as "#1E6FFF".
     */
    public static void setStatusBarColor(Activity activity, String colorStr) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.parseColor(colorStr));
    }
}
