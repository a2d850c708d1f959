/*
 * A DinamicX layout node that places children left to right and wraps them onto a new row when the
 * next one would pass the inner width. Integer attributes set the horizontal and vertical gaps and
 * a row limit. onMeasure walks the children once, adding up row widths and heights to size the
 * node unless a spec is EXACTLY. onLayout repeats the same wrapping walk to position each child
 * and hides any child past the row limit. onLayout uses the child sizes that onMeasure stored, so
 * a measure pass must come first.
 */
package com.alibaba.gov.android.search.twidget;

import android.content.Context;
import android.view.View;

import com.taobao.android.dinamicx.widget.DXLayout;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.util.List;

public class DXZWFlowLayoutWidgetNode extends DXLayout {
    /**
     * Keys that onSetIntAttribute compares against to decide which field an integer attribute
     * sets.
     */
    public static final long DXZWFLOWLAYOUT_HSPACING = 3196580641922768693L;
    public static final long DXZWFLOWLAYOUT_LINEHEIGHT = 6086495633913771275L;
    public static final long DXZWFLOWLAYOUT_MAXLINES = 4685059187929305417L;
    public static final long DXZWFLOWLAYOUT_VSPACING = 7319304807456100163L;
    public static final long DXZWFLOWLAYOUT_ZWFLOWLAYOUT = 7570251888573247443L;


    /**
     * All four start at 0 and change only through onSetIntAttribute or onClone; with maxLines at
     * 0, onMeasure stops at the first wrap.
     */
    private int hSpacing;
    private int lineHeight;
    private int maxLines;
    private int vSpacing;

    /**
     * Ignores its argument and returns a node with zero attributes, as Builder.build does.
     */
    @Override
    public DXWidgetNode build(Object object) {
        return new DXZWFlowLayoutWidgetNode();
    }

    /**
     * Copies the four attributes so a clone lays out like its source; for a node of any other type
     * it returns before super.onClone runs.
     */
    @Override
    public void onClone(DXWidgetNode oldWidgetNode, boolean isClone) {
        if (oldWidgetNode == null || !(oldWidgetNode instanceof DXZWFlowLayoutWidgetNode)) {
            return;
        }
        super.onClone(oldWidgetNode, isClone);
        DXZWFlowLayoutWidgetNode zwFlowLayoutWidgetNode = (DXZWFlowLayoutWidgetNode) oldWidgetNode;
        hSpacing = zwFlowLayoutWidgetNode.hSpacing;
        lineHeight = zwFlowLayoutWidgetNode.lineHeight;
        maxLines = zwFlowLayoutWidgetNode.maxLines;
        vSpacing = zwFlowLayoutWidgetNode.vSpacing;
    }

    @Override
    protected View onCreateView(Context context) {
        return super.onCreateView(context);
    }

    @Override
    protected void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
    }

    @Override
    protected void onBindEvent(Context context, View view, long eventId) {
        super.onBindEvent(context, view, eventId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        List<DXWidgetNode> views = getChildren();
        for (int i = 0; i < views.size(); i++) {
            views.get(i).getWidth();
        }

        // 得到父容器宽度和高度
        int specWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int specHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        // 当前行的宽度和高度
        int preRowWidth = 0;
        int preRowHeight = 0;

        // 布局的宽度和高度
        int layoutWidth = 0;

        int layoutHeight = 0;
        int childCount = views.size();

        // 开始遍历
        boolean isNewLine = true;
        int lineCount = childCount > 0 ? 1 : 0;
        for (int i = 0; i < childCount; i++) {
            // 测量出子View宽高
            DXWidgetNode child = views.get(i);
            // Each child is measured against the full parent spec with no width counted as used,
            // so its size does not depend on what already sits on its row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            int childWidth = child.getMeasuredWidth() + child.getMarginLeft() + child.getMarginRight();
            int childHeight = child.getMeasuredHeight() + child.getMarginTop() + child.getMarginBottom();
            // 判断当前行是否足够容纳要放入的子view, 此处增加了水平间距
            int totalSum = preRowWidth + childWidth;
            // Example: inner width 280 (300 minus padding 10 + 10), hSpacing 8, three children 100
            // wide. The row grows to 108, then 216. The third child gives 216 + 100 = 316, so
            // it wraps and layoutWidth becomes 216.
            if (totalSum > specWidth - getPaddingLeft() - getPaddingRight()) {
                // 不能放入, 开启新的一行
                isNewLine = true;
                lineCount++;
                // 保存父容器的宽度与高度
                layoutWidth = Math.max(layoutWidth, preRowWidth);
                // A finished row adds its height plus one vSpacing: rows 40 and 30 high with
                // vSpacing 10 give 40 + 10 + 30 = 80 before padding.
                layoutHeight += preRowHeight + vSpacing;
                // 如果行数超过最大行, 则不在继续测量
                if (lineCount > maxLines) {
                    // The gap added for the row that will not be shown is taken back: with
                    // maxLines 1, a first row 40 high and vSpacing 10, the height goes from 50 to
                    // 40 and the loop stops.
                    layoutHeight -= vSpacing;
                    // Leaving here skips the last-child step below, so rows past the limit add no
                    // width or height.
                    break;
                }
                // 形成新的一行
                preRowWidth = childWidth + hSpacing;
                preRowHeight = childHeight;
            } else {
                isNewLine = false;
                // 当前行宽度叠加
                preRowWidth += childWidth + hSpacing;
                // 当前行高度对比获取最大值
                preRowHeight = Math.max(preRowHeight, childHeight);
            }

            // 最后一个View时累加最后一行的宽高
            if (i == childCount - 1) {
                // Only the final child closes its row; with no children the loop never runs, both
                // sizes stay 0, and the node is just its padding.
                layoutWidth = Math.max(preRowWidth, layoutWidth);
                layoutHeight += preRowHeight;
            }
        }

        this.mRows = lineCount;

        // 检测是否要适应viewGroup的宽高
        int modeWidth = View.MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = View.MeasureSpec.getMode(heightMeasureSpec);
        // EXACTLY keeps the spec size as given; any other mode uses the content size plus padding.
        setMeasuredDimension(modeWidth == View.MeasureSpec.EXACTLY ? specWidth : getPaddingLeft() + layoutWidth + getPaddingRight(),
                modeHeight == View.MeasureSpec.EXACTLY ? specHeight : layoutHeight + getPaddingTop() + getPaddingBottom());
    }

    private int mRows;

    /**
     * Uses the measured sizes from the last onMeasure, so children and attributes must not change
     * between the two passes.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 获得当前的子View集合
        List<DXWidgetNode> views = getChildren();

        // 获取布局宽度
        int width = right - left;

        // 用于累加, 判断是否需要换行
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();

        int childLineHeight = 0;
        int childCount = views.size();

        int lineCount = childCount > 0 ? 1 : 0;
        for (int i = 0; i < childCount; i++) {
            DXWidgetNode child = getChildAt(i);
            int childMeasuredWidth = child.getMeasuredWidth();
            int childMeasuredHeight = child.getMeasuredHeight();

            int childSum = child.getMarginLeft() + childMeasuredWidth + child.getMarginRight();

            // 是否需要换行
            if (childSum + childLeft + getPaddingRight() > width) {
                childLeft = getPaddingLeft();
                // The next row starts below the tallest child of the previous row, margins
                // included, plus vSpacing.
                childTop += vSpacing + childLineHeight;
                childLineHeight = 0;
                lineCount++;
            }

            // Once past maxLines the count only grows, so every later child is also set GONE. If
            // maxLines is left at 0, the first row is still shown, as onMeasure measured it.
            if (lineCount > Math.max(maxLines, 1)) {
                child.setVisibility(View.GONE);
                continue;
            }

            // 开始布局
            child.layout(childLeft + child.getMarginLeft(), childTop + child.getMarginTop(),
                    childLeft + child.getMarginLeft() + childMeasuredWidth, childTop + child.getMarginTop() + childMeasuredHeight);
            // 叠加childLeft
            childLeft += childSum + (i != childCount - 1 ? hSpacing : 0);
            // Row height counts the margins, the same way childHeight does in onMeasure.
            childLineHeight = Math.max(childLineHeight, child.getMarginTop() + child.getMeasuredHeight() + child.getMarginBottom());
        }
    }

    /**
     * Unmatched keys go to DXLayout so its own attributes still apply.
     */
    @Override
    public void onSetIntAttribute(long key, int value) {
        if (key == DXZWFLOWLAYOUT_HSPACING) {
            hSpacing = value;
        } else if (key == DXZWFLOWLAYOUT_LINEHEIGHT) {
            lineHeight = value;
        } else if (key == DXZWFLOWLAYOUT_MAXLINES) {
            maxLines = value;
        } else if (key == DXZWFLOWLAYOUT_VSPACING) {
            vSpacing = value;
        } else {
            super.onSetIntAttribute(key, value);
        }
    }

    /**
     * Hands out new nodes with zero attributes; they are filled later through onSetIntAttribute or
     * onClone.
     */
    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object object) {
            return new DXZWFlowLayoutWidgetNode();
        }
    }
}
