// Stand-in for DinamicX (closed renderer): one node of a rendered template. It owns the Android
// view it makes (onCreateView), sets its attributes (onSet*Attribute), binds its events
// (onBindEvent) and measures and lays itself out (onMeasure/onLayout) as the real engine's nodes
// do; a subclass of the app does its own part through the same hooks.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXHashUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DXWidgetNode implements IDXBuilderWidgetNode {
    public static final long WIDTH = DXHashUtil.hash("width");
    public static final long HEIGHT = DXHashUtil.hash("height");
    public static final long MARGIN_LEFT = DXHashUtil.hash("marginLeft");
    public static final long MARGIN_TOP = DXHashUtil.hash("marginTop");
    public static final long MARGIN_RIGHT = DXHashUtil.hash("marginRight");
    public static final long MARGIN_BOTTOM = DXHashUtil.hash("marginBottom");
    public static final long PADDING_LEFT = DXHashUtil.hash("paddingLeft");
    public static final long PADDING_TOP = DXHashUtil.hash("paddingTop");
    public static final long PADDING_RIGHT = DXHashUtil.hash("paddingRight");
    public static final long PADDING_BOTTOM = DXHashUtil.hash("paddingBottom");
    public static final long VISIBILITY = DXHashUtil.hash("visibility");
    public static final long BACKGROUND_COLOR = DXHashUtil.hash("backgroundColor");
    /** The tap event: a click on the node's view. */
    public static final long ON_TAP = DXHashUtil.hash("onTap");
    /** The size values "match_parent" and "match_content" (wrap). */
    public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
    public static final int MATCH_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;

    int layoutWidth = MATCH_PARENT;
    int layoutHeight = MATCH_CONTENT;
    int marginLeft, marginTop, marginRight, marginBottom;
    int paddingLeft, paddingTop, paddingRight, paddingBottom;
    int visibility = View.VISIBLE;
    int backgroundColor = Color.TRANSPARENT;
    private int measuredWidth, measuredHeight;
    private final List<DXWidgetNode> children = new ArrayList<>();
    DXWidgetNode parent;
    View nativeView;
    DXRuntimeContext runtimeContext;
    /** What the template gives this node: its type, attributes and events (see DXRenderer). */
    long typeId;
    JSONObject templateSpec;
    final Map<Long, Long> eventHandlerIds = new HashMap<>();
    final Map<Long, Object[]> eventArgs = new HashMap<>();

    @Override
    public DXWidgetNode build(Object tag) {
        return new DXWidgetNode();
    }

    /** Copies the attributes of the node this one is made from. */
    public void onClone(DXWidgetNode widgetNode, boolean deepClone) {
        layoutWidth = widgetNode.layoutWidth;
        layoutHeight = widgetNode.layoutHeight;
        marginLeft = widgetNode.marginLeft;
        marginTop = widgetNode.marginTop;
        marginRight = widgetNode.marginRight;
        marginBottom = widgetNode.marginBottom;
        paddingLeft = widgetNode.paddingLeft;
        paddingTop = widgetNode.paddingTop;
        paddingRight = widgetNode.paddingRight;
        paddingBottom = widgetNode.paddingBottom;
        visibility = widgetNode.visibility;
        backgroundColor = widgetNode.backgroundColor;
    }

    protected View onCreateView(Context context) {
        return new View(context);
    }

    protected void onRenderView(Context context, View view) {
        view.setBackgroundColor(backgroundColor);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        view.setVisibility(visibility);
    }

    /** Binds one event of the node to its view: the tap as a click; other events are raised by the widget itself. */
    protected void onBindEvent(Context context, View view, long eventId) {
        if (eventId == ON_TAP) {
            view.setOnClickListener(v -> postEvent(eventId));
        }
    }

    /** Measures the node's own view (a node without children). */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        nativeView.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(nativeView.getMeasuredWidth(), nativeView.getMeasuredHeight());
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    protected void onSetIntAttribute(long key, int attr) {
        if (key == WIDTH) {
            layoutWidth = attr;
        } else if (key == HEIGHT) {
            layoutHeight = attr;
        } else if (key == MARGIN_LEFT) {
            marginLeft = attr;
        } else if (key == MARGIN_TOP) {
            marginTop = attr;
        } else if (key == MARGIN_RIGHT) {
            marginRight = attr;
        } else if (key == MARGIN_BOTTOM) {
            marginBottom = attr;
        } else if (key == PADDING_LEFT) {
            paddingLeft = attr;
        } else if (key == PADDING_TOP) {
            paddingTop = attr;
        } else if (key == PADDING_RIGHT) {
            paddingRight = attr;
        } else if (key == PADDING_BOTTOM) {
            paddingBottom = attr;
        } else if (key == VISIBILITY) {
            visibility = attr;
        }
    }

    protected void onSetStringAttribute(long key, String attr) {
        if (key == BACKGROUND_COLOR) {
            backgroundColor = Color.parseColor(attr);
        } else if (key == VISIBILITY) {
            visibility = "gone".equals(attr) ? View.GONE : "invisible".equals(attr) ? View.INVISIBLE : View.VISIBLE;
        }
    }

    protected void onSetLongAttribute(long key, long attr) {
    }

    protected void onSetListAttribute(long key, JSONArray attr) {
    }

    protected void onSetMapAttribute(long key, JSONObject attr) {
    }

    public int getDefaultValueForIntAttr(long key) {
        return 0;
    }

    /** Raises one of the node's events: its handler runs with the arguments the template binds. */
    protected void postEvent(long eventId) {
        DXRenderer.fire(this, new DXEvent(eventId));
    }

    protected void postEvent(DXEvent event) {
        DXRenderer.fire(this, event);
    }

    // --- the tree ---

    public void addChild(DXWidgetNode child) {
        children.add(child);
        child.parent = this;
    }

    public List<DXWidgetNode> getChildren() {
        return children;
    }

    public DXWidgetNode getChildAt(int index) {
        return children.get(index);
    }

    public int getChildrenCount() {
        return children.size();
    }

    public DXWidgetNode getParentWidget() {
        return parent;
    }

    public DXRuntimeContext getDXRuntimeContext() {
        return runtimeContext;
    }

    public void setDXRuntimeContext(DXRuntimeContext runtimeContext) {
        this.runtimeContext = runtimeContext;
    }

    public View getNativeView() {
        return nativeView;
    }

    // --- measure and layout ---

    /** Measures the node: a layout through its view (which hands back to onMeasure), any other node directly. */
    public final void measure(int widthMeasureSpec, int heightMeasureSpec) {
        if (nativeView instanceof DXLayout.NativeLayout) {
            nativeView.measure(widthMeasureSpec, heightMeasureSpec);
        } else {
            onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public final void layout(int l, int t, int r, int b) {
        nativeView.layout(l, t, r, b);
    }

    protected final void setMeasuredDimension(int width, int height) {
        measuredWidth = width;
        measuredHeight = height;
        if (nativeView instanceof DXLayout.NativeLayout) {
            ((DXLayout.NativeLayout) nativeView).setMeasured(width, height);
        }
    }

    protected void measureChildWithMargins(DXWidgetNode child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        int childWidth = ViewGroup.getChildMeasureSpec(parentWidthMeasureSpec,
                paddingLeft + paddingRight + child.marginLeft + child.marginRight + widthUsed, child.layoutWidth);
        int childHeight = ViewGroup.getChildMeasureSpec(parentHeightMeasureSpec,
                paddingTop + paddingBottom + child.marginTop + child.marginBottom + heightUsed, child.layoutHeight);
        child.measure(childWidth, childHeight);
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    /** The laid-out size. */
    public int getWidth() {
        return nativeView == null ? 0 : nativeView.getWidth();
    }

    public int getHeight() {
        return nativeView == null ? 0 : nativeView.getHeight();
    }

    public int getLayoutWidth() {
        return layoutWidth;
    }

    public int getLayoutHeight() {
        return layoutHeight;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
        if (nativeView != null) {
            nativeView.setVisibility(visibility);
        }
    }

    public int getVisibility() {
        return visibility;
    }
}
