package com.pelnora.util;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.pelnora.ningbo110.R;

import kotlin.collections.ArraysKt;

public final class ViewExtensionsKt {
	
	
	/**
	 * Loads the image at the given URL unless the URL is null or empty.
	 *
	 * @param imageView target view
	 * @param imgUrl image URL
	 */
	public static final void loadImage(ImageView imageView, String imgUrl) {
		boolean defaultImg = imgUrl == null || imgUrl.length() == 0 ? true : false;
		if (!defaultImg) {
			ImageUtils.displayImage(imgUrl, imageView);
		}
	}
	
	/**
	 * Shows the view, or hides it as GONE.
	 *
	 * @param view
	 * @param visible
	 */
	public static final void setVisible(View view, boolean visible) {
		byte visibility;
		if (visible) {
			visibility = View.VISIBLE;
		} else {
			visibility = View.GONE;
		}
		view.setVisibility(visibility);
	}
	
	/**
	 * Shows the view, or hides it as INVISIBLE.
	 */
	public static final void setVisibleOrInvisible(View view, boolean visible) {
		byte visibility;
		if (visible) {
			visibility = View.VISIBLE;
		} else {
			visibility = View.INVISIBLE;
		}
		view.setVisibility(visibility);
	}
	
	/**
	 * Fills the image view with the default gray color.
	 */
	public static final void loadDefault(ImageView imageView) {
		ColorDrawable bgDrawable = new ColorDrawable(ContextCompat.getColor(imageView.getContext(), R.color.grayc));
		imageView.setImageDrawable(bgDrawable);
	}
	
	/**
	 * Converts dp to px.
	 *
	 * @param dp dp
	 * @return px
	 */
	public static final int dp2px(int dp) {
		return ArraysKt.contains(new int[] {}, dp) ? dp : ScreenUtils.dpToPx(dp);
	}
}
