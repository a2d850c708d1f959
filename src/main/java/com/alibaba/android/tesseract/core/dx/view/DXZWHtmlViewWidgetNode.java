/*
 * Text widget node that renders an HTML string as styled text. onSetStringAttribute stores the
 * html attribute and onClone copies it. onMeasure passes html to setText before measuring, so the
 * parent class sizes the view for it. setNativeText then ignores the text it receives and converts
 * html with Html.fromHtml.
 */
package com.alibaba.android.tesseract.core.dx.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.dinamicx.view.DXNativeTextView;
import com.taobao.android.dinamicx.widget.DXTextViewWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class DXZWHtmlViewWidgetNode extends DXTextViewWidgetNode {

	/**
	 * Attribute id matched in onSetStringAttribute for the html value.
	 */
	public static final long DXZWHTMLVIEW_HTML = 34732018249L;

	public static final long DXZWHTMLVIEW_ZWHTMLVIEW = -7568189513668251669L;

	private String html;

	@Override
	public DXWidgetNode build(Object object) {
		return new DXZWHtmlViewWidgetNode();
	}

	@Override
	public void onClone(DXWidgetNode dxWidgetNode, boolean deepClone) {
		if (dxWidgetNode != null && (dxWidgetNode instanceof DXZWHtmlViewWidgetNode)) {
			super.onClone(dxWidgetNode, deepClone);
			DXZWHtmlViewWidgetNode htmlViewWidgetNode = (DXZWHtmlViewWidgetNode) dxWidgetNode;
			this.html = htmlViewWidgetNode.html;
		}
	}

	@Override
	protected View onCreateView(Context context) {
		// The scrolling movement method lets text taller than the view scroll inside it.
		TextView nativeTextView = new DXNativeTextView(context);
		nativeTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
		return nativeTextView;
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
		setText(this.html);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void setNativeText(TextView textView, CharSequence charSequence) {
		// Null or empty html clears the text instead of being passed to Html.fromHtml.
		if (TextUtils.isEmpty(this.html)){
			textView.setText("");
		}else {
			textView.setText(Html.fromHtml(this.html));
		}
	}

	@Override
	protected void onSetStringAttribute(long key, String attr) {
		if (DXZWHTMLVIEW_HTML == key) {
			this.html = attr;
		} else {
			super.onSetStringAttribute(key, attr);
		}
	}

	/**
	 * Creates a fresh node whenever the engine asks for one.
	 */
	public static class Builder implements IDXBuilderWidgetNode {
		@Override
		public DXWidgetNode build(Object tag) {
			return new DXZWHtmlViewWidgetNode();
		}
	}
}
