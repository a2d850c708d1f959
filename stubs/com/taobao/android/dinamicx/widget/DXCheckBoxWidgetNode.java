// Stand-in for DinamicX (closed renderer): a check box node (text, checked); each change raises
// onChange with the state (DXCheckBoxEvent).
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.taobao.android.dinamicx.DXHashUtil;
import com.taobao.android.dinamicx.expression.event.DXCheckBoxEvent;

public class DXCheckBoxWidgetNode extends DXTextViewWidgetNode {
    public static final long CHECKED = DXHashUtil.hash("checked");
    public static final long ON_CHANGE = DXHashUtil.hash("onChange");

    private boolean checked;

    @Override
    public DXWidgetNode build(Object tag) {
        return new DXCheckBoxWidgetNode();
    }

    @Override
    public void onClone(DXWidgetNode widgetNode, boolean deepClone) {
        super.onClone(widgetNode, deepClone);
        if (widgetNode instanceof DXCheckBoxWidgetNode) {
            checked = ((DXCheckBoxWidgetNode) widgetNode).checked;
        }
    }

    @Override
    protected View onCreateView(Context context) {
        return new CheckBox(context);
    }

    @Override
    protected void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        ((CheckBox) view).setChecked(checked);
    }

    @Override
    protected void onBindEvent(Context context, View view, long eventId) {
        if (eventId == ON_CHANGE) {
            ((CheckBox) view).setOnCheckedChangeListener((button, isChecked) ->
                    postEvent(new DXCheckBoxEvent(ON_CHANGE, isChecked)));
        } else {
            super.onBindEvent(context, view, eventId);
        }
    }

    @Override
    protected void onSetIntAttribute(long key, int attr) {
        if (key == CHECKED) {
            checked = attr != 0;
        } else {
            super.onSetIntAttribute(key, attr);
        }
    }
}
