/*
 * Color drawable reporting an intrinsic height of one pixel, used by GuideResultFragment as a row
 * spacer.
 */
package com.pelnora.ningbo110.fragment;

import android.graphics.drawable.ColorDrawable;

public final class SpacerDrawable extends ColorDrawable {
	@Override
	public int getIntrinsicHeight() {
		return 1;
	}

	SpacerDrawable(int color) {
		super(color);
	}
}
