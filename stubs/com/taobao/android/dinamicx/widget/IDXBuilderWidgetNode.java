// Stand-in for DinamicX (closed renderer): makes the widget nodes of one widget type.
package com.taobao.android.dinamicx.widget;

public interface IDXBuilderWidgetNode {
    DXWidgetNode build(Object tag);
}
