package com.pelnora.ningbo110.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that tells a listener when it shrinks (keyboard shown) or grows back (keyboard
 * hidden). The first layout, from no height, counts as neither.
 */
public class ResizeListView extends ListView {

    private OnKeyboardListener mListener;

    public ResizeListView(Context context) {
        super(context);
    }

    public ResizeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyboardListener(OnKeyboardListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mListener == null || oldh == 0) {
            return;
        }
        if (h < oldh) {
            mListener.onKeyboardShow(h, oldh, oldh - h);
        } else if (h > oldh) {
            mListener.onKeyboardHide(h, oldh, h - oldh);
        }
    }

    public interface OnKeyboardListener {
        void onKeyboardShow(int nh, int oh, int delta);

        void onKeyboardHide(int nh, int oh, int delta);
    }
}
