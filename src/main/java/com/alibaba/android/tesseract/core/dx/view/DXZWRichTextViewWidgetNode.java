/*
 * Text widget node that shows a list of text segments, each of which can have its own color. The
 * richText attribute arrives as a JSONArray of objects with text and textColor keys. onMeasure
 * rebuilds a SpannableStringBuilder from it and sets it as the text before the parent class
 * measures, and spanText keeps the last non-empty build. onClone copies only the richText
 * reference, so a clone builds its own spans when it is measured.
 */
package com.alibaba.android.tesseract.core.dx.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.widget.DXTextViewWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class DXZWRichTextViewWidgetNode extends DXTextViewWidgetNode {

	public static final long DXZWRICHTEXTVIEW_RICHTEXT = 6166534142713395027L;

	public static final long DXZWRICHTEXTVIEW_ZWRICHTEXTVIEW = 3879792784384267653L;

	/**
	 * Segments in display order, each read through getString("text") and getString("textColor").
	 */
	private JSONArray richText;

	/**
	 * 解析的Span
	 */
	private SpannableStringBuilder spanText;

	@Override
	public DXWidgetNode build(Object object) {
		return new DXZWRichTextViewWidgetNode();
	}

	@Override
	public void onClone(DXWidgetNode dxWidgetNode, boolean deepClone) {
		if (dxWidgetNode != null && (dxWidgetNode instanceof DXZWRichTextViewWidgetNode)) {
			super.onClone(dxWidgetNode, deepClone);
			DXZWRichTextViewWidgetNode richTextViewWidgetNode = (DXZWRichTextViewWidgetNode) dxWidgetNode;
			this.richText = richTextViewWidgetNode.richText;
		}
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

		SpannableStringBuilder richStringBuilder = makeSpanStringBuilder();

		if (richStringBuilder.length() > 0) {
			this.spanText = richStringBuilder;
		}
		// Empty text is set while no non-empty build has been stored yet.
		setText(this.spanText == null ? "" : this.spanText);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private SpannableStringBuilder makeSpanStringBuilder() {
		// 1. 创建一个SpannableStringBuilder对象
		SpannableStringBuilder richTextBuilder = new SpannableStringBuilder("");

		if (richText == null || richText.size() == 0) {
			return richTextBuilder;
		}

		for (int i = 0; i < richText.size(); i++) {
			JSONObject object = richText.getJSONObject(i);
			String text = object.getString("text");
			// Segments without text are skipped entirely, along with their color.
			if (TextUtils.isEmpty(text)) {
				continue;
			}

			String textColorString = object.getString("textColor");
			// A segment without a color is appended as plain text, with no span.
			if (TextUtils.isEmpty(textColorString)) {
				richTextBuilder.append(text);
				continue;
			}

			// The segment starts at the builder length before appending, so its span covers only
			// this segment. "Hi " in #FF0000 followed by an uncolored "there" gives "Hi there"
			// with red from 0 to 3.
			int index = richTextBuilder.length();
			richTextBuilder.append(text);

			int startIndex = index;
			int endIndex = index + text.length();
			// The exclusive end keeps text appended later from joining this span.
			int flag = Spannable.SPAN_INCLUSIVE_EXCLUSIVE;

			// Color.parseColor throws IllegalArgumentException for strings it cannot parse, such
			// as anything other than #RRGGBB, #AARRGGBB or a known color name. Such entries keep
			// their text without a color span.
			try {
				ForegroundColorSpan textColorSpan = new ForegroundColorSpan(Color.parseColor(textColorString));
				richTextBuilder.setSpan(textColorSpan, startIndex, endIndex, flag);
			} catch (IllegalArgumentException e) {
				// leave the text uncolored
			}

		}
		return richTextBuilder;
	}

	@Override
	protected void onSetListAttribute(long key, JSONArray array) {
		// Other list attributes are handled by the parent text node.
		if (DXZWRICHTEXTVIEW_RICHTEXT == key) {
			this.richText = array;
		} else {
			super.onSetListAttribute(key, array);
		}
	}

	public static class Builder implements IDXBuilderWidgetNode {
		@Override
		public DXWidgetNode build(Object tag) {
			return new DXZWRichTextViewWidgetNode();
		}
	}
}
