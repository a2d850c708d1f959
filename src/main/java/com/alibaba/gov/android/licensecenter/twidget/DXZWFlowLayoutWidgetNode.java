/*
 * A layout node that places children left to right and wraps to a new row when the width runs out,
 * with limits on row count. Integer attributes keyed by the long constants set horizontal and
 * vertical gaps and the row limit through onSetIntAttribute, and onClone carries those settings to
 * copies. onMeasure walks the children to size the rows and records the row count in mRows.
 * onLayout repeats the walk on the measured sizes, positions each child and marks as GONE those
 * past the row limit.
 */
package com.alibaba.gov.android.licensecenter.twidget;

import android.content.Context;
import android.view.View;

import com.taobao.android.dinamicx.widget.DXLayout;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.util.List;

public class DXZWFlowLayoutWidgetNode extends DXLayout {
    /**
     * These keys are only compared for equality in onSetIntAttribute; a key matching none of them
     * goes to the superclass.
     */
    public static final long DXZWFLOWLAYOUT_HSPACING = 3196580641922768693L;
    public static final long DXZWFLOWLAYOUT_LINEHEIGHT = 6086495633913771275L;
    public static final long DXZWFLOWLAYOUT_MAXLINES = 4685059187929305417L;
    public static final long DXZWFLOWLAYOUT_VSPACING = 7319304807456100163L;
    public static final long DXZWFLOWLAYOUT_ZWFLOWLAYOUT = 7570251888573247443L;

    private int hSpacing;
    private int lineHeight;
    /**
     * The default of 0 makes onMeasure stop at the first wrap, while onLayout treats any value
     * below 1 as 1.
     */
    private int maxLines;
    private int vSpacing;
    /**
     * Holds the row count from the most recent measure, including the row that overflowed when the
     * walk stopped early.
     */
    private int mRows;

    @Override
    public DXWidgetNode build(Object o) {
        return new DXZWFlowLayoutWidgetNode();
    }

    @Override
    public void onClone(DXWidgetNode oldWidgetNode, boolean isClone) {
        if(oldWidgetNode == null){
            // Both early returns also skip super.onClone, so a node of another type copies no
            // state at all.
            return;
        }
        if(!(oldWidgetNode instanceof DXZWFlowLayoutWidgetNode)){
            return;
        }
        super.onClone(oldWidgetNode, isClone);
        DXZWFlowLayoutWidgetNode oNode = (DXZWFlowLayoutWidgetNode) oldWidgetNode;
        // mRows is not copied because the next measure recomputes it.
        this.hSpacing = oNode.hSpacing;
        this.lineHeight = oNode.lineHeight;
        this.maxLines = oNode.maxLines;
        this.vSpacing = oNode.vSpacing;
    }

    @Override
    protected View onCreateView(Context context) {
        View view = super.onCreateView(context);
        return view;
    }

    @Override
    protected void onRenderView(Context context, View weakView) {
        super.onRenderView(context, weakView);
    }

    @Override
    protected void onBindEvent(Context context, View weakView, long eventType) {
        super.onBindEvent(context, weakView, eventType);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        List<DXWidgetNode> children = getChildren();
        for(int i = 0; i < children.size(); i++) {
            int width = children.get(i).getWidth();
        }

        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int lineWidthUsed = 0, lineHeightUsed = 0;
        int measureWidth = 0, measureHeight = 0;
        int rowCount = 0;
        boolean firstInLine = true;
        final int count = children.size();
        // rowCount starts at 1 when there is any child, so the first child opens row one without a
        // wrap.
        rowCount = count > 0 ? 1 : 0;
        for (int i = 0; i < count; i++) {
            DXWidgetNode child = children.get(i);
            // Passing 0 as the used width lets every child measure against the full width spec,
            // independent of the space left in the current row.
            measureChildWithMargins(child, widthMeasureSpec, 0,
                    heightMeasureSpec, 0);
            int outerWidth = child.getMeasuredWidth() + child.getMarginLeft() + child.getMarginRight();
            int outerHeight = child.getMeasuredHeight() + child.getMarginTop() + child.getMarginBottom();

            // Example: width 300 with padding 10 on each side leaves 280. With hSpacing 10, items
            // of outer width 100 fit while lineWidthUsed stays small: the first leaves it at 100,
            // the second at 210, and the third (210+100+10=320) wraps.
            if(lineWidthUsed + outerWidth + (firstInLine ? 0 : hSpacing)
                    <= widthSize - getPaddingLeft() - getPaddingRight()){
                lineWidthUsed += outerWidth + (firstInLine ? 0 : hSpacing);
                firstInLine = false;
                lineHeightUsed = Math.max(lineHeightUsed, outerHeight);
            } else {
                // A wrap folds the finished row into the totals, adding its height plus vSpacing,
                // and starts the new row with this child; firstInLine stays false because that
                // child already occupies the row.
                firstInLine = false;
                rowCount++;
                measureWidth = Math.max(measureWidth, lineWidthUsed);
                measureHeight += lineHeightUsed + this.vSpacing;
                lineWidthUsed = outerWidth;
                lineHeightUsed = outerHeight;
                // With maxLines 2, the first child of a third row makes rowCount 3 and stops the
                // walk; subtracting the extra vSpacing leaves two rows and one gap, and that
                // child's row is not added.
                if(rowCount > maxLines){
                    measureHeight -= this.vSpacing;
                    break;
                }
            }

            // Rows are only added to the totals on a wrap, so the last child has to add the open
            // row itself.
            if(i == count - 1){
                measureWidth = Math.max(lineWidthUsed, measureWidth);
                measureHeight += lineHeightUsed;
            }
        }
        mRows = rowCount;
        int widthSizeMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightSizeMode = View.MeasureSpec.getMode(heightMeasureSpec);
        // An EXACTLY spec uses the given size; any other mode, AT_MOST included, reports content
        // plus padding.
        setMeasuredDimension(widthSizeMode == View.MeasureSpec.EXACTLY ? widthSize
                : measureWidth + getPaddingLeft() + getPaddingRight(),
                heightSizeMode == View.MeasureSpec.EXACTLY ? heightSize
                        : measureHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        List<DXWidgetNode> children = getChildren();
        // The local lineHeight below is separate from the lineHeight attribute field.
        int parentWidth = right - left;
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        int lineHeight = 0;
        int rowCount = 0;
        final int count = children.size();
        // As in onMeasure, the first child opens row one.
        rowCount = count > 0 ? 1 : 0;
        for (int i = 0; i < count; i++) {
            DXWidgetNode child = (DXWidgetNode) getChildAt(i);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            int childWidth = child.getMarginLeft() + cw + child.getMarginRight();
            // hSpacing is already in childLeft from the previous child, so the check only adds
            // this child's outer width. For example, with width 300, padding 10, hSpacing 10 and
            // children 100 wide, the third child tests 230+100+10=340 and wraps to childLeft 10.
            if((childLeft + childWidth + getPaddingRight()) > parentWidth){
                childLeft = getPaddingLeft();
                childTop += lineHeight + this.vSpacing;
                rowCount++;
                lineHeight = 0;
            }
            // Children past the limit are marked GONE and not laid out, and childLeft does not
            // advance for them.
            if(rowCount > Math.max(maxLines, 1)){
                child.setVisibility(View.GONE);
            } else {
                child.layout(childLeft + child.getMarginLeft(), childTop + child.getMarginTop(),
                        childLeft + child.getMarginLeft() + cw, childTop + child.getMarginTop() + ch);
                // No gap is added after the last child, since no child follows it.
                childLeft += childWidth + (i == count - 1 ? 0 : this.hSpacing);
                // The next row's offset uses the height of the tallest child placed in the row.
                lineHeight = Math.max(lineHeight, child.getMarginTop() + ch + child.getMarginBottom());
            }
        }
    }

    @Override
    public void onSetIntAttribute(long paramLong, int value) {
        // Values are stored only; the new spacing takes effect on the next measure and layout.
        if(paramLong == DXZWFLOWLAYOUT_HSPACING){
            this.hSpacing = value;
        } else if(paramLong == DXZWFLOWLAYOUT_LINEHEIGHT) {
            this.lineHeight = value;
        } else if(paramLong == DXZWFLOWLAYOUT_MAXLINES) {
            this.maxLines = value;
        } else if(paramLong == DXZWFLOWLAYOUT_VSPACING) {
            this.vSpacing = value;
        } else {
            super.onSetIntAttribute(paramLong, value);
        }
    }

    /**
     * Hands the framework a fresh node for each build, the same as the node's own build().
     */
    public static class Builder implements IDXBuilderWidgetNode {
        public Builder(){
        }

        public DXWidgetNode build(Object o) {
            return new DXZWFlowLayoutWidgetNode();
        }
    }
}
