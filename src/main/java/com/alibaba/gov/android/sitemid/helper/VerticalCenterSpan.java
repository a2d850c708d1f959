package com.alibaba.gov.android.sitemid.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Draws its text at its own size, centred on the line's height.
 */
public class VerticalCenterSpan extends ReplacementSpan {
    private final float mFontSizePx;

    public VerticalCenterSpan(float fontSizePx) {
        mFontSizePx = fontSizePx;
    }

    private Paint textPaint(Paint paint) {
        Paint p = new Paint(paint);
        p.setTextSize(mFontSizePx);
        return p;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) textPaint(paint).measureText(text.subSequence(start, end).toString());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint p = textPaint(paint);
        Paint.FontMetricsInt fm = p.getFontMetricsInt();
        float baseline = (top + bottom - fm.descent - fm.ascent) / 2f;
        canvas.drawText(text.subSequence(start, end).toString(), x, baseline, p);
    }
}
