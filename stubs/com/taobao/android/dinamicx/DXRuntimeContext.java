// Stand-in for DinamicX (closed renderer): what a widget, parser or event handler knows of the
// render it belongs to.
package com.taobao.android.dinamicx;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

public class DXRuntimeContext {
    final Context context;
    final DinamicXEngineRouter engine;
    final DXTemplateItem templateItem;
    final JSONObject data;
    final Object dxUserContext;
    DXRootView rootView;
    Object item;

    DXRuntimeContext(Context context, DinamicXEngineRouter engine, DXTemplateItem templateItem, JSONObject data,
                     Object dxUserContext) {
        this.context = context;
        this.engine = engine;
        this.templateItem = templateItem;
        this.data = data;
        this.dxUserContext = dxUserContext;
    }

    public Context getContext() {
        return context;
    }

    public String getBizType() {
        return engine.getBizType();
    }

    public JSONObject getData() {
        return data;
    }

    public Object getDxUserContext() {
        return dxUserContext;
    }

    public DXTemplateItem getDxTemplateItem() {
        return templateItem;
    }

    /** The element a repeated node ("for") is rendered for. */
    public Object getItem() {
        return item;
    }

    public DXRuntimeContext withItem(Object item) {
        DXRuntimeContext context = new DXRuntimeContext(this.context, engine, templateItem, data, dxUserContext);
        context.rootView = rootView;
        context.item = item;
        return context;
    }

    public DinamicXEngineRouter getEngine() {
        return engine;
    }

    public DXRootView getRootView() {
        return rootView;
    }
}
