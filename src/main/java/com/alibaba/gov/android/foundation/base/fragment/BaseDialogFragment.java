/*
 * Abstract DialogFragment base that lets subclasses describe a dialog through small overridable
 * hooks instead of configuring the window directly. getTheme picks a full-screen style when
 * needFullScreen is true. onCreateView inflates getDialogLayoutRes, onViewCreated calls initViews
 * then setListeners, and onActivityCreated applies background, size, gravity and cancelability to
 * the dialog window. show does nothing but log when the FragmentManager is missing, has saved its
 * state or is destroyed.
 */
package com.alibaba.gov.android.foundation.base.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.gov.android.foundation.R;
import com.alibaba.gov.android.foundation.utils.GLog;

/**
 * dialog fragment 的封装
 */
public abstract class BaseDialogFragment extends DialogFragment {
    private static final String TAG = "gov_BaseDialogFragment";

    @Override
    public int getTheme() {
        // Returning 0 leaves the dialog on the default dialog theme of its context.
        return needFullScreen() ? R.style.GovFoundationFullScreenDialog : 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because by this point in the lifecycle the dialog and its window have been
        // created.
        initWindow();
    }

    private void initWindow() {
        Window window = getDialog().getWindow();
        if (window != null) {
            Drawable drawable = this.getBackgroundDrawable();
            if (drawable != null) {
                window.setBackgroundDrawable(drawable);
            }

            // In full-screen mode the theme decides size and placement, so the width, height and
            // gravity hooks are ignored.
            if (!this.needFullScreen()) {
                window.setLayout(this.getWindowWidth(), getWindowHeight());
                window.setGravity(getWindowGravity());
            }
        }

        this.setCancelable(cancelable());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getDialogLayoutRes(), container, false);
    }

    @LayoutRes
    protected abstract int getDialogLayoutRes();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view, savedInstanceState);
        setListeners();
    }

    protected abstract void initViews(@NonNull View view, @Nullable Bundle savedInstanceState);

    protected void setListeners(){}

    protected int getWindowWidth(){
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int getWindowHeight(){
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int getWindowGravity(){
        return Gravity.CENTER;
    }

    protected Drawable getBackgroundDrawable(){
        return null;
    }

    protected boolean needFullScreen(){
        return false;
    }

    protected boolean cancelable(){
        return false;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Committing a fragment after its manager has saved state throws IllegalStateException, so
        // the call is dropped and logged instead.
        if(manager == null || manager.isStateSaved() || manager.isDestroyed()){
            GLog.e(TAG,  manager == null ? "fragment can not be null": "fragment status error, state saved: "+manager.isStateSaved());
            return;
        }
        super.show(manager, tag);
    }
}
