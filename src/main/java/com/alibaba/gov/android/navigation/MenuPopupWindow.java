/*
 * Shows a drop-down popup below a target view, with the given image views stacked vertically and
 * thin grey dividers between them. The constructor only stores its inputs. Each call to
 * showPopupWindow inflates a fresh layout, adds the views to it and shows a new popup.
 * hidePopupWindow and isPopupWindowShow act on the last popup created. On dismiss, the inner
 * subclass removes every item from the layout, so the same views can be attached to a parent again
 * later.
 */
package com.alibaba.gov.android.navigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * 创建悬浮框
 */
public class MenuPopupWindow {
	private Context mContext;
	private LinearLayout mMenuLayout;
	private PopupWindow mPopupWindow;
	private List<View> mMenuItemBeanList;
	private String mBackgroundColor;
	private String mTextColor;
	private RightMenuAdapter mRightMenuAdapter;
	private ListView mListView;
	private View mTargetView;

	public MenuPopupWindow(Context context, View targetView, List<View> menuItemBeanList, String menuBackgroundColor, String textColor) {
		this.mTargetView = targetView;
		this.mContext = context;
		this.mMenuItemBeanList = menuItemBeanList;
		this.mBackgroundColor = menuBackgroundColor;
		this.mTextColor = textColor;
	}

	/**
	 * 显示PopupWindow菜单
	 */
	public void showPopupWindow() {

		mMenuLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.jupiter_popup_window_menu, null);

		for (int i = 0; i < mMenuItemBeanList.size(); i++) {
			// Each entry must be an ImageView; any other view makes this cast throw
			// ClassCastException.
			ImageView imageView = (ImageView) mMenuItemBeanList.get(i);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// Puts 8 dp above and below each item; at density 2, dp2px(8) = (int) 16.5 = 16 px.
			layoutParams.setMargins(0, dp2px(8),0,dp2px(8));

			mMenuLayout.addView(imageView, (ViewGroup.LayoutParams) layoutParams);

			// Dividers go only between items, so n items get n - 1 dividers; 3 items give 2.
			if (i < mMenuItemBeanList.size() - 1 ) {
				View view = new View(mContext);
				view.setBackgroundColor(Color.parseColor("#E8E9EC"));
				LinearLayout.LayoutParams viewParams =
					new LinearLayout.LayoutParams(dp2px(72), dp2px( 1));
				viewParams.gravity = Gravity.CENTER_HORIZONTAL;
				mMenuLayout.addView(view, (ViewGroup.LayoutParams) viewParams);
			}
		}



		//新建PopWindow
		mPopupWindow = new MyPopupWindow(mContext);
		mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setWidth(dp2px(88));
		mPopupWindow.setContentView(mMenuLayout);



		//设置背景色
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor(mBackgroundColor)));
		//设置焦点
		mPopupWindow.setFocusable(true);
		//菜单外点击需要取消
		mPopupWindow.setOutsideTouchable(true);
		int offset = dp2px(-8);
		// The negative x offset moves the popup 8 dp left of the target's left edge, directly
		// below it.
		mPopupWindow.showAsDropDown(mTargetView, offset, 0);
	}

	class MyPopupWindow extends PopupWindow {
		public MyPopupWindow(LinearLayout contentView, int width, int height, boolean focusable) {
			super(contentView, width, height, focusable);
		}

		public MyPopupWindow(Context context) {
			super(context);
		}

		@Override
		public void dismiss() {
			// Detaching the items here matters: Android's addView throws when a child already has
			// a parent, so reusing the same views in the next showPopupWindow would fail without
			// it.
			if (mMenuLayout != null) {
				mMenuLayout.removeAllViews();
			}
			super.dismiss();
		}
	}

	private int getLeftPadding(ImageView imageView) {
		return (dp2px(88) - imageView.getWidth())/2;
	}

	private int getTopPadding(ImageView imageView) {
		return (dp2px(40) - imageView.getHeight())/2;
	}

	/**
	 * @return PopupWindow是否正在显示
	 */
	public boolean isPopupWindowShow(){
		return null != mPopupWindow && mPopupWindow.isShowing();
	}

	/**
	 * 关闭PopupWindow
	 */
	public void hidePopupWindow(){
		if(mPopupWindow != null){
			mPopupWindow.dismiss();
		}
	}

	/**
	 * dp值转换成px值
	 */
	private int dp2px(float dp) {
		float scale = mContext.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds positive values to the nearest pixel, since the cast
		// truncates toward zero. At density 1.5, 8 dp gives 12.5, which becomes 12, and -8 dp
		// gives -11.5, which becomes -11.
		return (int) (dp * scale + 0.5f);
	}


}
