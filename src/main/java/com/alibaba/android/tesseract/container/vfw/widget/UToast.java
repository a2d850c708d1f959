/*
 * Shows a short toast for the given text and logs both the text and the system-toast setting on
 * every call. The platform Toast is used when ConfigUtils.useSystemToast() is true or the context
 * is not an Activity. Only an Activity context with that setting off reaches the try branch.
 */
package com.alibaba.android.tesseract.container.vfw.widget;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.android.tesseract.container.vfw.util.ConfigUtils;
import com.alibaba.android.tesseract.core.utils.LogUtils;

/**
 * 用于toast展示的统一层
 */
public class UToast {

    private static final String TAG = "UToast";

    public static void showToast(@NonNull Context context, CharSequence text) {
        boolean useSystemToast = ConfigUtils.useSystemToast();
        LogUtils.e(TAG, "useSystemToast: " + useSystemToast + ",msg: " + text);
        if (useSystemToast || !(context instanceof Activity)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            LogUtils.e(TAG, "use TBToast");
        } catch (Throwable throwable) {
            LogUtils.e(TAG, "TBActivityToast has exception: " + throwable.getMessage());
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

}
