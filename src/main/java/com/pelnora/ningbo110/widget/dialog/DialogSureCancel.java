package com.pelnora.ningbo110.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnora.ningbo110.R;

/**
 * Confirm dialog: an optional title (hidden until shown by the caller), a message and two
 * buttons, cancel on the left and confirm on the right. Neither button does anything until the
 * caller gives it a listener.
 */
public class DialogSureCancel extends Dialog {

    private final TextView mTitleView;
    private final TextView mContentView;
    private final TextView mCancelView;
    private final TextView mSureView;

    public DialogSureCancel(Context context) {
        super(context, R.style.dialog_without_title_frame);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setMinimumWidth((int) (280 * density));
        mTitleView = text(context, 17, Color.BLACK);
        mTitleView.setPadding(pad, pad, pad, 0);
        mTitleView.setVisibility(View.GONE);
        root.addView(mTitleView);
        mContentView = text(context, 15, Color.DKGRAY);
        mContentView.setPadding(pad, pad, pad, pad);
        root.addView(mContentView);
        LinearLayout buttons = new LinearLayout(context);
        mCancelView = text(context, 16, Color.GRAY);
        mCancelView.setText("取消");
        mCancelView.setPadding(pad, pad, pad, pad);
        buttons.addView(mCancelView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mSureView = text(context, 16, Color.rgb(0x3c, 0x82, 0xf8));
        mSureView.setText("确定");
        mSureView.setPadding(pad, pad, pad, pad);
        buttons.addView(mSureView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    private static TextView text(Context context, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getContentView() {
        return mContentView;
    }

    public TextView getCancelView() {
        return mCancelView;
    }

    public TextView getSureView() {
        return mSureView;
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setContent(String content) {
        mContentView.setText(content);
    }

    /**
     * Hides the cancel button, leaving confirm alone.
     */
    public void hideLeft(boolean hide) {
        mCancelView.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void setSureListener(View.OnClickListener listener) {
        mSureView.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        mCancelView.setOnClickListener(listener);
    }
}
