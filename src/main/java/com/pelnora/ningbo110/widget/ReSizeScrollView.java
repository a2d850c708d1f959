/*
 * ScrollView that forwards scroll changes to an OnScrollListener and reports the soft keyboard
 * showing or hiding by watching changes in its own height. A shrink or growth of more than SPACE
 * pixels between layouts is reported on the main thread to the OnKeyboardListener, which is
 * cleared when the view detaches.
 */
package com.pelnora.ningbo110.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ReSizeScrollView extends ScrollView {
    private OnScrollListener mScrollListener;
    private OnKeyboardListener mKeyboardListener;
    /**
     * Height change in pixels that must be exceeded before a resize counts as the keyboard.
     */
    private int SPACE = 100;

    public ReSizeScrollView(Context context) {
        super(context);
    }

    public ReSizeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReSizeScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            mScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    public void setKeyboardListener(OnKeyboardListener listener) {
        mKeyboardListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        mKeyboardListener = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh is 0 on the first layout, which is not a keyboard change.
        if (oldh <= 0) {
            return;
        }

        if (mKeyboardListener == null) {
            return;
        }

        Handler handler = new Handler(Looper.getMainLooper());
        // Reporting is posted to the main looper; the listener is checked again inside the post
        // because detaching may clear it before the post runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mKeyboardListener == null) {
                    return;
                }

                // Example: a change from oldh 1800 to h 1000 is below 1700, so onKeyboardShow gets
                // a dif of -800; both callbacks receive a negative dif. Changes of 100 px or less
                // report nothing.
                if (h > oldh + SPACE) {
                    //hide keyboard
                    mKeyboardListener.onKeyboardHide(h, oldh, oldh - h);
                } else if (h < oldh - SPACE) {
                    //show keyboard
                    mKeyboardListener.onKeyboardShow(h, oldh, h - oldh);
                }
            }
        });
    }

    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public interface OnKeyboardListener {
        void onKeyboardHide(int h, int oldh, int dif);
        void onKeyboardShow(int h, int oldh, int dif);
    }
}
