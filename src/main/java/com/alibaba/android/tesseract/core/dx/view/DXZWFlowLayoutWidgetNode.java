/*
 * Layout widget node that places its children left to right and wraps to a new row when the next
 * child no longer fits the width inside the padding. onMeasure walks the children to total the row
 * widths and heights and stops once maxLines rows are exceeded. onLayout repeats the same wrapping
 * to position each child and sets children beyond maxLines to GONE. The spacing values and
 * maxLines come from template integer attributes through onSetIntAttribute and are carried to
 * clones by onClone.
 */
package com.alibaba.android.tesseract.core.dx.view;

import android.content.Context;
import android.view.View;

import com.taobao.android.dinamicx.widget.DXLayout;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.util.List;

/**
 * 自研标签控件
 *
 */
public class DXZWFlowLayoutWidgetNode extends DXLayout {

	/**
	 * Attribute ids matched in onSetIntAttribute, each selecting the field it assigns.
	 */
	public static final long DXZWFLOWLAYOUT_HSPACING = 3196580641922768693L;

	public static final long DXZWFLOWLAYOUT_LINEHEIGHT = 6086495633913771275L;

	public static final long DXZWFLOWLAYOUT_MAXLINES = 4685059187929305417L;

	public static final long DXZWFLOWLAYOUT_VSPACING = 7319304807456100163L;

	public static final long DXZWFLOWLAYOUT_ZWFLOWLAYOUT = 7570251888573247443L;

	private int hSpacing;

	private int lineHeight;

	/**
	 * Row limit used by both measuring and layout; at 0 one row is still kept.
	 */
	private int maxLines;

	private int vSpacing;

	/**
	 * 行数
	 */
	private int mRows;

	@Override
	public DXWidgetNode build(Object object) {
		return new DXZWFlowLayoutWidgetNode();
	}

	@Override
	public void onClone(DXWidgetNode dxWidgetNode, boolean deepClone) {
		// Fields are copied only when the source is the same node type; for any other source the
		// whole call, super.onClone included, does nothing.
		if (dxWidgetNode != null && (dxWidgetNode instanceof DXZWFlowLayoutWidgetNode)) {
			super.onClone(dxWidgetNode, deepClone);
			DXZWFlowLayoutWidgetNode flowLayoutWidgetNode = (DXZWFlowLayoutWidgetNode) dxWidgetNode;
			this.hSpacing = flowLayoutWidgetNode.hSpacing;
			this.lineHeight = flowLayoutWidgetNode.lineHeight;
			this.maxLines = flowLayoutWidgetNode.maxLines;
			this.vSpacing = flowLayoutWidgetNode.vSpacing;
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
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		List<DXWidgetNode> children = getChildren();
		for (int i = 0; i < children.size(); i++) {
			children.get(i).getWidth();
		}
		int wSize = View.MeasureSpec.getSize(widthMeasureSpec);
		int hSize = View.MeasureSpec.getSize(heightMeasureSpec);

		int currentWidth = 0, currentHeight = 0;
		int width = 0, height = 0;
		int row = 0;
		boolean isFirst = true;
		int count = children.size();

		// 有child才能有行
		if (count > 0) {
			row = 1;
		}

		for (int i = 0; i < count; i++) {
			DXWidgetNode child = children.get(i);

			// measure Child
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			// Widths and heights include the child's margins, so the wrapping tests compare full
			// outer sizes.
			int childW = child.getMeasuredWidth() + child.getMarginLeft() + child.getMarginRight();
			int childH = child.getMeasuredHeight() + child.getMarginTop() + child.getMarginBottom();
			// The spacing before a child is the one already added after the previous child. Every
			// placed child adds hSpacing after itself, so a finished row's width includes one trailing hSpacing.
			if (currentWidth + childW <= wSize - getPaddingLeft() - getPaddingRight()) {
				isFirst = false;
				currentWidth += childW + this.hSpacing;
				currentHeight = Math.max(currentHeight, childH);
			} else {
				// A child that does not fit starts a new row. With 100 free, hSpacing 10 and three
				// children 40 wide, currentWidth goes to 50, then 100, and then 100 + 40 > 100
				// wraps the third child, keeping 100 as the first row's width.
				isFirst = true;
				row++;
				width = Math.max(width, currentWidth);
				// The finished row adds its tallest child plus one vSpacing to height.
				height += currentHeight + this.vSpacing;
				// Going past maxLines removes the vSpacing just added and stops, so later children
				// are neither measured nor counted; with maxLines 0 the first wrap already stops
				// here.
				if (row > this.maxLines) {
					height -= this.vSpacing;
					break;
				}
				currentHeight = childH;
				currentWidth = childW + this.hSpacing;
			}
			// Only the last child adds the open row's height, because a row is added to height
			// only when a later child wraps.
			if (i == count - 1) {
				width = Math.max(currentWidth, width);
				height += currentHeight;
			}

		}
		this.mRows = row;
		int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
		int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);

		// An EXACTLY spec keeps the given size; any other mode uses the content size plus padding.
		int measuredWidth =
			(widthSpecMode == View.MeasureSpec.EXACTLY) ? wSize : getPaddingLeft() + width + getPaddingRight();
		int measuredHeight =
			(heightSpecMode == View.MeasureSpec.EXACTLY) ? hSize : height + getPaddingTop() + getPaddingBottom();

		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		List<DXWidgetNode> children = getChildren();
		int width = r - l;
		int currentLeft = getPaddingLeft();
		int currentTop = getPaddingTop();
		int currentHeight = 0;
		int count = children.size();
		int row = 0;
		// 有child才能有行
		if (count > 0) {
			row = 1;
		}

		for (int i = 0; i < count; i++) {
			DXWidgetNode child = getChildAt(i);
			int measuredWidth = child.getMeasuredWidth();
			int measuredHeight = child.getMeasuredHeight();

			int childW = measuredWidth + child.getMarginLeft() + child.getMarginRight();
			// 换行
			if (currentLeft + childW + getPaddingRight() > width) {
				currentLeft = getPaddingLeft();
				// A row advances by the height of its tallest child.
				currentTop += (currentHeight + this.vSpacing);
				currentHeight = 0;
				row++;
			}

			// Children in rows beyond maxLines are set GONE instead of being placed. With maxLines
			// 0, the first row is still shown, as onMeasure measured it.
			if (row > Math.max(this.maxLines, 1)) {
				child.setVisibility(View.GONE);
				continue;
			}

			// Each child is placed at its margin offsets from the current position and takes its
			// measured size.
			child.layout(child.getMarginLeft() + currentLeft, child.getMarginTop() + currentTop,
				currentLeft + child.getMarginLeft() + measuredWidth,
				currentTop + child.getMarginTop() + measuredHeight);
			// No hSpacing follows the last child, unlike the running width in onMeasure.
			currentLeft += childW + ((i != count - 1) ? this.hSpacing : 0);
			// The row height tracks the tallest outer child height, which the next wrap adds to
			// currentTop.
			currentHeight = Math.max(currentHeight, measuredHeight + child.getMarginTop() + child.getMarginBottom());
		}
	}

	@Override
	public void onSetIntAttribute(long key, int attr) {
		if (DXZWFLOWLAYOUT_HSPACING == key) {
			this.hSpacing = attr;
		} else if (DXZWFLOWLAYOUT_LINEHEIGHT == key) {
			this.lineHeight = attr;
		} else if (DXZWFLOWLAYOUT_MAXLINES == key) {
			this.maxLines = attr;
		} else if (DXZWFLOWLAYOUT_VSPACING == key) {
			this.vSpacing = attr;
		} else {
			super.onSetIntAttribute(key, attr);
		}
	}

	/**
	 * Creates a fresh node whenever the engine asks for one.
	 */
	public static class Builder implements IDXBuilderWidgetNode {
		@Override
		public DXWidgetNode build(Object tag) {
			return new DXZWFlowLayoutWidgetNode();
		}
	}
}
