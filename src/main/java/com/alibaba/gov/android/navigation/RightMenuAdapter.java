package com.alibaba.gov.android.navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Serves the given views directly as list rows. The same instances are returned each time, so they
 * are never recycled.
 */
public class RightMenuAdapter extends BaseAdapter {
	private Context mContext;
	private List<View> mMenuItemBeanList;
	private String mTextColor;

	public RightMenuAdapter(Context context, List<View> menuItemBeanList, String textColor) {
		this.mContext = context;
		this.mMenuItemBeanList = menuItemBeanList;
		this.mTextColor = textColor;
	}

	@Override
	public int getCount() {
		return mMenuItemBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return mMenuItemBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every entry must be an ImageView.
		ImageView imageView = (ImageView) mMenuItemBeanList.get(position);
		// Centres the image in an 88 x 40 dp cell through padding. The image is measured without
		// padding first, so the result does not depend on layout or an earlier bind. For example,
		// (176 - 48) / 2 = 64 px at density 2 with a 48 px image.
		imageView.setPadding(0,0,0,0);
		int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		imageView.measure(unspecified, unspecified);
		int leftPadding = (dp2px(88) - imageView.getMeasuredWidth())/2;
		int topPadding = (dp2px(40) - imageView.getMeasuredHeight())/2;
		imageView.setPadding(leftPadding,topPadding,leftPadding,topPadding);

		return imageView;
	}

	static class ViewHolder {
		public LinearLayout parent;
		public ImageView imageView;

		public ViewHolder(View view, ImageView imageView) {
			parent = (LinearLayout)view;
			this.imageView = imageView;
			if(parent.indexOfChild(imageView) < 0) {
				parent.addView(imageView);
			}
		}
	}

	/**
	 * dp值转换成px值
	 */
	private int dp2px(int dp) {
		return NavMenuTools.dp2px(mContext, dp);
	}
}
