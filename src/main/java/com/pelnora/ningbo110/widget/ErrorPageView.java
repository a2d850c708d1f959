package com.pelnora.ningbo110.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Full-page notice shown when a page could not load: a message and a retry button. Screens hook
 * their reload to the button with setBtnOnClickListener and toggle the whole view by visibility.
 */
public class ErrorPageView extends LinearLayout {

    protected final TextView mMessage;
    private final Button mButton;

    public ErrorPageView(Context context) {
        this(context, null);
    }

    public ErrorPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mMessage = new TextView(context);
        mMessage.setText("网络不给力，请检查网络后重试");
        mMessage.setTextColor(Color.GRAY);
        mMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mMessage.setGravity(Gravity.CENTER);
        addView(mMessage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mButton = new Button(context);
        mButton.setText("重新加载");
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        addView(mButton, lp);
    }

    public void setBtnOnClickListener(OnClickListener listener) {
        mButton.setOnClickListener(listener);
    }
}
