/*
 * A loading dialog that shows a spinning image. The layout is inflated in onCreate, the spin
 * animation starts on show and is cleared on dismiss.
 */
package com.alibaba.gov.android.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class LoadingDialog extends Dialog {
    private ImageView mProgress;
    private Context mContext;

    public LoadingDialog(Context context) {
        this(context, 0);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(getContext(), R.layout.core_dialog_loading, null));
        mProgress = findViewById(R.id.iv_progress);
    }

    @Override
    public void show() {
        // A repeated show returns early, so the animation is not restarted while the dialog is
        // already visible.
        if (isShowing()) {
            return;
        }
        super.show();
        // super.show() runs onCreate on first display, so mProgress is set by this point unless
        // the layout lacks that view id.
        if (mProgress != null) {
            mProgress.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.core_anim_progress));
        }
    }

    @Override
    public void dismiss() {
        // Dismissing a hidden dialog returns early, so clearAnimation only runs after a real
        // dismiss.
        if (!isShowing()) {
            return;
        }
        super.dismiss();
        if (mProgress != null) {
            mProgress.clearAnimation();
        }
    }
}
