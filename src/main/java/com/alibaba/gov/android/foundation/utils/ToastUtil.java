package com.alibaba.gov.android.foundation.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.gov.android.foundation.ApplicationAgent;

/**
 * A short toast on the main thread; an empty text shows nothing.
 */
public class ToastUtil {

    public static void showToast(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ApplicationAgent.getApplication(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
