/*
 * Lays out child views left to right and wraps to a new row when the next child, with its margins
 * and the horizontal spacing, would no longer fit inside the padded width. An optional row limit
 * drops every child after the last allowed row. onMeasure walks the children once to size each row
 * and records the row count. onLayout repeats the same wrapping walk with the final width to place
 * each child. Spacing and the row limit come from XML attributes or the setters; the setters only
 * store the value, so a caller must request a new layout itself.
 */
package com.alibaba.gov.android.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.gov.android.foundation.R;

public class AutoLineWrapLayout extends ViewGroup {

    private float mHorizontalSpacing;
    private float mVerticalSpacing;
    /**
     * Defaults to Integer.MAX_VALUE, which in practice means no limit. Children that would start a
     * row past this limit are left out of both the size and the layout.
     */
    private int mMaxRows;
    /**
     * Written by onMeasure and read through getRows, so it is only current after a measure pass.
     */
    private int mRows;

    public AutoLineWrapLayout(Context context) {
        this(context, null);
    }

    public AutoLineWrapLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLineWrapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each attribute falls back to its default when it is absent: zero spacing and no row
        // limit.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoLineWrapLayout);
        mHorizontalSpacing = typedArray.getDimension(R.styleable.AutoLineWrapLayout_horizontalSpace, 0);
        mVerticalSpacing = typedArray.getDimension(R.styleable.AutoLineWrapLayout_verticalSpace, 0);
        mMaxRows = typedArray.getInt(R.styleable.AutoLineWrapLayout_maxRows, Integer.MAX_VALUE);
        // The TypedArray must be recycled once the values are read, because it comes from a shared
        // pool.
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This sets a provisional size. setMeasuredDimension at the end of the method replaces it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int currentRowWidth = 0;
        int currentRowHeight = 0;

        int layoutWidth = 0;
        int layoutHeight = 0;

        boolean firstItem = true;
        int childCount = getChildCount();

        // A non-empty layout always has at least one row, and an empty one reports zero rows.
        int rows = childCount > 0 ? 1 : 0;

        for (int i = 0; i < childCount; i++) {
            View currentChild = getChildAt(i);
            // The cast below needs MarginLayoutParams; checkLayoutParams and the
            // generateLayoutParams overrides make sure children carry them.
            measureChildWithMargins(currentChild, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams layoutParams = (MarginLayoutParams) currentChild.getLayoutParams();
            int currentChildW = currentChild.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            int currentChildH = currentChild.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;

            // For example, with a row at 100, a child of 50 and spacing 8, the row would become
            // 158, which is then checked against the width minus the padding. The float sum is
            // truncated to an int.
            int currentMeasureWidth = (int) (currentRowWidth + currentChildW + (firstItem ? 0 : mHorizontalSpacing));
            // A first child wider than the available space still goes to the else branch. An empty
            // first row is then counted, contributing only the vertical spacing, and onLayout
            // wraps it the same way.
            if (currentMeasureWidth <= wSpecSize - getPaddingLeft() - getPaddingRight()) {
                firstItem = false;
                currentRowWidth = currentMeasureWidth;
                currentRowHeight = Math.max(currentRowHeight, currentChildH);
            } else {
                firstItem = false;
                rows++;
                // This closes the current row: the widest row sets the width, and each closed row
                // adds its height plus the vertical spacing.
                layoutWidth = Math.max(layoutWidth, currentRowWidth);
                layoutHeight += currentRowHeight + mVerticalSpacing;
                // With maxRows 2, the child that would open row 3 stops the loop. The spacing just
                // added after row 2 is removed, giving a height of row1 + spacing + row2.
                if (rows > mMaxRows) {
                    layoutHeight -= mVerticalSpacing;
                    break;
                }
                currentRowWidth = currentChildW;
                currentRowHeight = currentChildH;
            }
            // The last row is never closed by a wrap, so its width and height are added here
            // without any trailing spacing. If the loop breaks first, that row was already added
            // in the else branch.
            if (i == childCount - 1) {
                layoutWidth = Math.max(currentRowWidth, layoutWidth);
                layoutHeight = layoutHeight + currentRowHeight;
            }
        }

        mRows = rows;

        int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);


        // With EXACTLY the given size is used as is. For AT_MOST or UNSPECIFIED, the content size
        // plus the padding is used.
        setMeasuredDimension(wSpecMode == MeasureSpec.EXACTLY ? wSpecSize : getPaddingLeft() + layoutWidth + getPaddingRight(),
                hSpecMode == MeasureSpec.EXACTLY ? hSpecSize : getPaddingTop() + layoutHeight + getPaddingBottom());

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This is the width chosen in onMeasure, so the wrap test below matches the one in the
        // measure pass.
        int width = r - l;

        int leftOffset = getPaddingLeft();
        int topOffset = getPaddingTop();
        int rowHeight = 0;

        int childCount = getChildCount();

        int rows = childCount > 0 ? 1 : 0;

        for (int i = 0; i < childCount; i++) {
            View currentChild = getChildAt(i);
            MarginLayoutParams layoutParams = (MarginLayoutParams) currentChild.getLayoutParams();
            int childMeasuredWidth = currentChild.getMeasuredWidth();
            int childMeasureHeight = currentChild.getMeasuredHeight();
            int currentChildWidth = layoutParams.leftMargin + childMeasuredWidth + layoutParams.rightMargin;
            // leftOffset already includes the padding and the spacing after the previous child, so
            // this test is the same as the measure pass's width-minus-padding check.
            if (leftOffset + currentChildWidth + getPaddingRight() > width) {
                leftOffset = getPaddingLeft();
                topOffset += rowHeight + mVerticalSpacing;
                rowHeight = 0;
                rows += 1;
            }

            // Children from here on get no layout call in this pass, which matches their exclusion
            // from the measured height.
            if (rows > mMaxRows) {
                break;
            }

            currentChild.layout(leftOffset + layoutParams.leftMargin,
                    topOffset + layoutParams.topMargin,
                    leftOffset + layoutParams.leftMargin + childMeasuredWidth,
                    topOffset + layoutParams.topMargin + childMeasureHeight);
            // The spacing goes after every child except the last. A wrap resets leftOffset, so the
            // spacing only separates children within a row.
            leftOffset += currentChildWidth + (i != childCount - 1 ? mHorizontalSpacing : 0);

            // The row height includes vertical margins, as in onMeasure, so rows stack by the same
            // heights that were measured.
            rowHeight = Math.max(rowHeight, layoutParams.topMargin + childMeasureHeight + layoutParams.bottomMargin);
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // When a child is added with params that fail this check, ViewGroup converts them through
        // generateLayoutParams(LayoutParams).
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new AutoLineWrapLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // This is reached only for params that are not MarginLayoutParams, so the new params start
        // with zero margins.
        return new AutoLineWrapLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Used for children inflated from XML, so their layout_margin attributes are read here.
        return new AutoLineWrapLayoutParams(getContext(), attrs);
    }

    public int getRows() {
        return mRows;
    }

    /**
     * The row limit is applied at the next measure and layout, which this method does not trigger.
     */
    public void setMaxRows(int maxRows) {
        mMaxRows = maxRows;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        mHorizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        mVerticalSpacing = verticalSpacing;
    }



    /**
     * Margin-aware params that both layout passes cast to. They add no fields of their own.
     */
    public static class AutoLineWrapLayoutParams extends MarginLayoutParams{

        public AutoLineWrapLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public AutoLineWrapLayoutParams(int width, int height) {
            super(width, height);
        }

        public AutoLineWrapLayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public AutoLineWrapLayoutParams(LayoutParams source) {
            super(source);
        }
    }

}
