// Stand-in for DinamicX (closed renderer): a text node (text, textColor, textSize, maxLines, bold).
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.dinamicx.DXHashUtil;
import com.taobao.android.dinamicx.view.DXNativeTextView;

public class DXTextViewWidgetNode extends DXWidgetNode {
    public static final long TEXT = DXHashUtil.hash("text");
    public static final long TEXT_COLOR = DXHashUtil.hash("textColor");
    public static final long TEXT_SIZE = DXHashUtil.hash("textSize");
    public static final long MAX_LINES = DXHashUtil.hash("maxLines");
    public static final long TEXT_STYLE = DXHashUtil.hash("textStyle");

    private CharSequence text;
    private int textColor = Color.BLACK;
    private int textSize;
    private int maxLines;
    private boolean bold;

    public DXTextViewWidgetNode() {
        layoutWidth = MATCH_CONTENT;
    }

    @Override
    public DXWidgetNode build(Object tag) {
        return new DXTextViewWidgetNode();
    }

    @Override
    public void onClone(DXWidgetNode widgetNode, boolean deepClone) {
        super.onClone(widgetNode, deepClone);
        if (widgetNode instanceof DXTextViewWidgetNode) {
            DXTextViewWidgetNode other = (DXTextViewWidgetNode) widgetNode;
            text = other.text;
            textColor = other.textColor;
            textSize = other.textSize;
            maxLines = other.maxLines;
            bold = other.bold;
        }
    }

    @Override
    protected View onCreateView(Context context) {
        return new DXNativeTextView(context);
    }

    @Override
    protected void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        TextView textView = (TextView) view;
        textView.setTextColor(textColor);
        if (textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (maxLines > 0) {
            textView.setMaxLines(maxLines);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        textView.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
        setNativeText(textView, text);
    }

    @Override
    protected void onBindEvent(Context context, View view, long eventId) {
        super.onBindEvent(context, view, eventId);
    }

    /** Puts the node's current text on its view, then measures the view. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setNativeText((TextView) getNativeView(), text);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void setNativeText(TextView textView, CharSequence charSequence) {
        textView.setText(charSequence);
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }

    @Override
    protected void onSetIntAttribute(long key, int attr) {
        if (key == TEXT_SIZE) {
            textSize = attr;
        } else if (key == MAX_LINES) {
            maxLines = attr;
        } else {
            super.onSetIntAttribute(key, attr);
        }
    }

    @Override
    protected void onSetStringAttribute(long key, String attr) {
        if (key == TEXT) {
            text = attr;
        } else if (key == TEXT_COLOR) {
            textColor = Color.parseColor(attr);
        } else if (key == TEXT_STYLE) {
            bold = "bold".equals(attr);
        } else {
            super.onSetStringAttribute(key, attr);
        }
    }
}
