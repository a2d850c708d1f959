/*
 * Makes smoothScrollToPosition stop with the target item aligned to the start edge of a vertical
 * list rather than at the default snap preference; distance and speed otherwise follow
 * LinearSmoothScroller.
 */
package com.pelnora.ningbo110.widget;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerScrolltoTop extends LinearLayoutManager{

    public LinearLayoutManagerScrolltoTop(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is made for each call, because a smooth scroller serves one scroll. The
        // RecyclerView's context supplies the display metrics that set its speed.
        RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private class TopSnappedSmoothScroller extends LinearSmoothScroller {
        public TopSnappedSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Lets the scroller find the direction to a target that is not laid out yet, through
            // the outer manager.
            return LinearLayoutManagerScrolltoTop.this.computeScrollVectorForPosition(targetPosition);
        }

        // 返回：目标项与顶部对齐
        @Override
        protected int getVerticalSnapPreference() {
            return LinearSmoothScroller.SNAP_TO_START;
        }
    }
}
