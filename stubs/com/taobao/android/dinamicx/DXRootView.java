// Stand-in for DinamicX (closed renderer): the view a template renders into; it measures and lays
// out the template's root node.
package com.taobao.android.dinamicx;

import android.content.Context;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

public class DXRootView extends FrameLayout {
    DXTemplateItem templateItem;
    DXWidgetNode prototype;
    DXWidgetNode rootNode;
    JSONObject data;

    public DXRootView(Context context) {
        super(context);
    }

    public DXTemplateItem getDxTemplateItem() {
        return templateItem;
    }

    public JSONObject getData() {
        return data;
    }

    public DXWidgetNode getExpandWidgetNode() {
        return rootNode;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (rootNode == null) {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
            return;
        }
        rootNode.measure(getChildMeasureSpec(widthMeasureSpec, 0, rootNode.getLayoutWidth()),
                getChildMeasureSpec(heightMeasureSpec, 0, rootNode.getLayoutHeight()));
        setMeasuredDimension(resolveSize(rootNode.getMeasuredWidth(), widthMeasureSpec),
                resolveSize(rootNode.getMeasuredHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (rootNode != null) {
            rootNode.layout(0, 0, rootNode.getMeasuredWidth(), rootNode.getMeasuredHeight());
        }
    }
}
