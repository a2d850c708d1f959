// Stand-in for DinamicX (closed renderer): a node with children. Its view is a plain ViewGroup that
// hands measuring and layout to the node; by default the children stack vertically, or side by
// side with orientation "horizontal".
package com.taobao.android.dinamicx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.dinamicx.DXHashUtil;

public class DXLayout extends DXWidgetNode {
    public static final long ORIENTATION = DXHashUtil.hash("orientation");

    private boolean horizontal;

    @Override
    public DXWidgetNode build(Object tag) {
        return new DXLayout();
    }

    @Override
    public void onClone(DXWidgetNode widgetNode, boolean deepClone) {
        super.onClone(widgetNode, deepClone);
        if (widgetNode instanceof DXLayout) {
            horizontal = ((DXLayout) widgetNode).horizontal;
        }
    }

    @Override
    protected View onCreateView(Context context) {
        return new NativeLayout(context, this);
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
    protected void onSetStringAttribute(long key, String attr) {
        if (key == ORIENTATION) {
            horizontal = "horizontal".equals(attr);
        } else {
            super.onSetStringAttribute(key, attr);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (DXWidgetNode child : getChildren()) {
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, horizontal ? width : 0, heightMeasureSpec, horizontal ? 0 : height);
            int w = child.getMeasuredWidth() + child.getMarginLeft() + child.getMarginRight();
            int h = child.getMeasuredHeight() + child.getMarginTop() + child.getMarginBottom();
            if (horizontal) {
                width += w;
                height = Math.max(height, h);
            } else {
                width = Math.max(width, w);
                height += h;
            }
        }
        setMeasuredDimension(
                View.resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                View.resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (DXWidgetNode child : getChildren()) {
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int x = left + child.getMarginLeft();
            int y = top + child.getMarginTop();
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            if (horizontal) {
                left = x + child.getMeasuredWidth() + child.getMarginRight();
            } else {
                top = y + child.getMeasuredHeight() + child.getMarginBottom();
            }
        }
    }

    /** The view of a layout node: measuring and layout are the node's. */
    @SuppressLint("ViewConstructor")
    public static class NativeLayout extends ViewGroup {
        private final DXLayout node;

        NativeLayout(Context context, DXLayout node) {
            super(context);
            this.node = node;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            node.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(node.getMeasuredWidth(), node.getMeasuredHeight());
        }

        void setMeasured(int width, int height) {
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            node.onLayout(changed, l, t, r, b);
        }
    }
}
