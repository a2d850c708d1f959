package com.pelnora.ningbo110.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Notice shown when the server answered but has nothing to show; the screen sets the server's
 * description as the message.
 */
public class EmptyPageView extends ErrorPageView {

    public EmptyPageView(Context context) {
        this(context, null);
    }

    public EmptyPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMessage.setText("暂无数据");
    }

    public void setText(String text) {
        mMessage.setText(text);
    }
}
