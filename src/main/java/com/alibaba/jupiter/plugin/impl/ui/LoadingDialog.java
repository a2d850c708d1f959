/*
 * A loading dialog built from the dialog_loading layout, with a text line and an optional progress
 * bar. Touches outside the dialog do not close it.
 */
package com.alibaba.jupiter.plugin.impl.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.jupiter.plugin.R;

public class LoadingDialog extends Dialog {
    TextView mTextView;
    ProgressBar mProgressBar;

    public LoadingDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_loading);
        mTextView = findViewById(R.id.tv_text);
        mProgressBar = findViewById(R.id.pb_load);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Updates the text and the progress bar's visibility on every call, but calls show() only when
     * the dialog is not already visible, so it can refresh a dialog that is already open.
     */
    public void show(String text, boolean showIcon){
        mTextView.setText(text);
        if(showIcon){
            mProgressBar.setVisibility(View.VISIBLE);
        }else{
            mProgressBar.setVisibility(View.GONE);
        }
        if (!isShowing())
            show();
    }
}
