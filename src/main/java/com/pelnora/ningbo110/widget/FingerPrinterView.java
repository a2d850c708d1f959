package com.pelnora.ningbo110.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Fingerprint mark drawn as nested arcs. State 2 (matched) draws it green; any other state, such
 * as 3 (waiting or not matched), draws it in the theme blue.
 */
public class FingerPrinterView extends View {

    private static final int STATE_CORRECT = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mState;

    public FingerPrinterView(Context context) {
        this(context, null);
    }

    public FingerPrinterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setState(int state) {
        mState = state;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float step = size / 10;
        mPaint.setStrokeWidth(step / 3);
        mPaint.setColor(mState == STATE_CORRECT ? Color.rgb(0x2e, 0xb8, 0x5c) : Color.rgb(0x3c, 0x82, 0xf8));
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        for (int i = 1; i <= 4; i++) {
            float r = step * i;
            mRect.set(cx - r, cy - r, cx + r, cy + r);
            canvas.drawArc(mRect, 200 - 10 * i, 140 + 20 * i, false, mPaint);
        }
    }
}
