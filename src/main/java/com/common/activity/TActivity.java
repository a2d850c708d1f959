package com.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.BaseActivity;

/**
 * Base of the plain screens: BaseActivity (EventBus registration, page statistics, toasts), the
 * title bar's back button, and starters that open a screen by its class.
 */
public class TActivity extends BaseActivity {

    /** The title bar's back button closes the screen; a screen may set its own listener after this. */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        View back = findViewById(R.id.btn_back);
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
    }

    public static void start(Context context, Class<?> clazz) {
        context.startActivity(new Intent(context, clazz));
    }

    public static void startForResult(Activity activity, Class<?> clazz, int requestCode) {
        activity.startActivityForResult(new Intent(activity, clazz), requestCode);
    }
}
