package com.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelnora.ningbo110.activity.BaseActivity;

/**
 * Base of the plain screens: BaseActivity (EventBus registration, page statistics, toasts) plus
 * starters that open a screen by its class.
 */
public class TActivity extends BaseActivity {

    public static void start(Context context, Class<?> clazz) {
        context.startActivity(new Intent(context, clazz));
    }

    public static void startForResult(Activity activity, Class<?> clazz, int requestCode) {
        activity.startActivityForResult(new Intent(activity, clazz), requestCode);
    }
}
