// Stand-in for DinamicX (closed renderer): a text input node (text, placeholder, inputType
// "number"/"password"); each change raises onChange with the text (DXTextInputEvent).
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.taobao.android.dinamicx.DXHashUtil;
import com.taobao.android.dinamicx.expression.event.DXTextInputEvent;

public class DXTextInputWidgetNode extends DXTextViewWidgetNode {
    public static final long PLACEHOLDER = DXHashUtil.hash("placeholder");
    public static final long INPUT_TYPE = DXHashUtil.hash("inputType");
    public static final long ON_CHANGE = DXHashUtil.hash("onChange");

    private String placeholder;
    private String inputType;

    public DXTextInputWidgetNode() {
        layoutWidth = MATCH_PARENT;
    }

    @Override
    public DXWidgetNode build(Object tag) {
        return new DXTextInputWidgetNode();
    }

    @Override
    public void onClone(DXWidgetNode widgetNode, boolean deepClone) {
        super.onClone(widgetNode, deepClone);
        if (widgetNode instanceof DXTextInputWidgetNode) {
            placeholder = ((DXTextInputWidgetNode) widgetNode).placeholder;
            inputType = ((DXTextInputWidgetNode) widgetNode).inputType;
        }
    }

    @Override
    protected View onCreateView(Context context) {
        return new EditText(context);
    }

    @Override
    protected void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        EditText editText = (EditText) view;
        editText.setHint(placeholder);
        if ("number".equals(inputType)) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if ("password".equals(inputType)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        getNativeView().measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getNativeView().getMeasuredWidth(), getNativeView().getMeasuredHeight());
    }

    @Override
    protected void onBindEvent(Context context, View view, long eventId) {
        if (eventId != ON_CHANGE) {
            super.onBindEvent(context, view, eventId);
            return;
        }
        ((EditText) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                postEvent(new DXTextInputEvent(ON_CHANGE, s.toString()));
            }
        });
    }

    @Override
    protected void onSetStringAttribute(long key, String attr) {
        if (key == PLACEHOLDER) {
            placeholder = attr;
        } else if (key == INPUT_TYPE) {
            inputType = attr;
        } else {
            super.onSetStringAttribute(key, attr);
        }
    }
}
