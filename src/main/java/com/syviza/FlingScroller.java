/*
 * Gives fling scrolling one interface over two platform scrollers: create() returns a
 * Scroller-backed wrapper below API 9 and an OverScroller-backed one from API 9 on. Callers start
 * a fling, then call computeScrollOffset() each frame while it returns true and read
 * getCurrX()/getCurrY() for the new position; forceFinished() stops it. Each wrapper only forwards
 * to the scroller it owns.
 */
package com.syviza;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

public abstract class FlingScroller {

    public static FlingScroller create(Context context) {
        // For example, SDK_INT 8 picks ScrollerWrapper and SDK_INT 9 picks OverScrollerWrapper.
        if (Build.VERSION.SDK_INT < 9) {
            return new ScrollerWrapper(context);
        } else {
            return new OverScrollerWrapper(context);
        }
    }

    public abstract boolean computeScrollOffset();

    /**
     * overX and overY set how far past the min/max bounds the fling may travel; only the
     * OverScroller version uses them.
     */
    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract int getCurrX();

    public abstract int getCurrY();

    private static class ScrollerWrapper extends FlingScroller {

        private Scroller scroller;

        public ScrollerWrapper(Context context) {
            scroller = new Scroller(context);
        }

        @Override
        public boolean computeScrollOffset() {
            return scroller.computeScrollOffset();
        }

        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
            // Scroller.fling has no overscroll range, so overX and overY are dropped and the fling
            // stops at the bounds.
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        }

        @Override
        public void forceFinished(boolean finished) {
            scroller.forceFinished(finished);
        }

        @Override
        public int getCurrX() {
            return scroller.getCurrX();
        }

        @Override
        public int getCurrY() {
            return scroller.getCurrY();
        }
    }

    /**
     * Only built by create() when SDK_INT is at least 9, matching the annotation.
     */
    @TargetApi(9)
    private static class OverScrollerWrapper extends FlingScroller {

        private OverScroller scroller;

        public OverScrollerWrapper(Context context) {
            scroller = new OverScroller(context);
        }

        @Override
        public boolean computeScrollOffset() {
            return scroller.computeScrollOffset();
        }

        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
        }

        @Override
        public void forceFinished(boolean finished) {
            scroller.forceFinished(finished);
        }

        @Override
        public int getCurrX() {
            return scroller.getCurrX();
        }

        @Override
        public int getCurrY() {
            return scroller.getCurrY();
        }
    }
}
