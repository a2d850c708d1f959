package com.pelnora.ningbo110.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelnora.ningbo110.entity.bean.GetConfigReq;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: the chosen name sits in the middle, its neighbours above and below fade out.
 * Dragging moves the list; on release it snaps to the nearest entry and tells the listener.
 */
public class PickerScrollView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<GetConfigReq.DatasBean> mData = new ArrayList<>();
    private int mSelected;
    private float mOffset;
    private float mLastY;
    private onSelectListener mListener;

    public PickerScrollView(Context context) {
        this(context, null);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<GetConfigReq.DatasBean> data) {
        mData = data;
        mSelected = Math.max(0, Math.min(mSelected, data.size() - 1));
        invalidate();
    }

    public void setSelected(int selected) {
        mSelected = selected;
        mOffset = 0;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        mListener = listener;
    }

    private float itemHeight() {
        return getHeight() / 5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // Whole steps move the selection, so the offset stays within half an item.
                while (mOffset > itemHeight() / 2 && mSelected > 0) {
                    mSelected--;
                    mOffset -= itemHeight();
                }
                while (mOffset < -itemHeight() / 2 && mSelected < mData.size() - 1) {
                    mSelected++;
                    mOffset += itemHeight();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mOffset = 0;
                invalidate();
                if (mListener != null) {
                    mListener.onSelect(mData.get(mSelected));
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        for (int i = 0; i < mData.size(); i++) {
            float distance = (i - mSelected) * h + mOffset;
            if (Math.abs(distance) > h * 2.5f) {
                continue;
            }
            float ratio = 1 - Math.min(1, Math.abs(distance) / (h * 2.5f));
            mPaint.setTextSize(h * (0.35f + 0.15f * ratio));
            mPaint.setColor(Color.argb((int) (80 + 175 * ratio), 0x33, 0x33, 0x33));
            float y = getHeight() / 2f + distance - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(String.valueOf(mData.get(i).getCategoryName()), getWidth() / 2f, y, mPaint);
        }
    }

    public interface onSelectListener {
        void onSelect(GetConfigReq.DatasBean pickers);
    }
}
