package com.pelnora.ningbo110.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelnora.ningbo110.adpter.PinnedSectionAdapter;

/**
 * ListView that keeps the header of the section at the top pinned while its items scroll under
 * it; the next header pushes it up. Works when the adapter is a PinnedSectionAdapter.
 */
public class PinnedHeaderListViewEx extends ListView {

    private View mPinned;
    private int mPinnedSection = -1;

    public PinnedHeaderListViewEx(Context context) {
        super(context);
    }

    public PinnedHeaderListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mPinned = null;
        mPinnedSection = -1;
        super.setAdapter(adapter);
    }

    private PinnedSectionAdapter sectionAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionAdapter ? (PinnedSectionAdapter) adapter : null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        PinnedSectionAdapter adapter = sectionAdapter();
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (adapter == null || first < 0 || first >= adapter.getCount()) {
            return;
        }
        int section = adapter.getSectionForPosition(first);
        if (section < 0) {
            return;
        }
        if (section != mPinnedSection) {
            mPinned = adapter.getSectionHeaderView(section, mPinned, this);
            mPinnedSection = section;
            if (mPinned == null) {
                return;
            }
            mPinned.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mPinned.layout(0, 0, mPinned.getMeasuredWidth(), mPinned.getMeasuredHeight());
        }
        if (mPinned == null) {
            return;
        }
        int top = 0;
        View next = getChildAt(1);
        if (next != null && first + 1 < adapter.getCount() && adapter.isSectionHeader(first + 1)
                && next.getTop() < mPinned.getHeight()) {
            top = next.getTop() - mPinned.getHeight();
        }
        canvas.save();
        canvas.translate(0, top);
        mPinned.draw(canvas);
        canvas.restore();
    }
}
