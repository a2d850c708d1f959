/*
 * An ImageView whose zooming and tap handling go to a PhotoViewAttacher created in each
 * constructor after the scale type is forced to MATRIX. The view tells the attacher when its
 * drawable changes and removes it from layout callbacks on detach; the other public methods
 * forward settings to it.
 */
package com.pelnora.ningbo110.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syviza.PhotoViewAttacher;
import com.syviza.PhotoViewAttacher.PhotoTapListener;

public class ZoomImageView extends ImageView {
	private final PhotoViewAttacher mAttacher;

	public ZoomImageView(Context context) {
		super(context);
		super.setScaleType(ScaleType.MATRIX);
		mAttacher = new PhotoViewAttacher(this);
	}

	public ZoomImageView(Context context, AttributeSet attr) {
		super(context, attr);
		super.setScaleType(ScaleType.MATRIX);
		mAttacher = new PhotoViewAttacher(this);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Update attached to PhotoViewAttacher
		if (null != mAttacher) {
			mAttacher.update();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (null != mAttacher) {
			getViewTreeObserver().removeGlobalOnLayoutListener(mAttacher);
		}
		super.onDetachedFromWindow();
	}

	/**
	 * 设置是否可缩放
	 *
	 * @param zoomable
	 */
	public void setZoomable(boolean zoomable) {
		if (null != mAttacher) {
			mAttacher.setZoomable(zoomable);
		}
	}

	public final void setOnPhotoTapListener(PhotoTapListener listener) {
		if (null != mAttacher) {
			mAttacher.setOnPhotoTapListener(listener);
		}
	}

	public final void setOnViewTapListener(PhotoTapListener listener) {
		if (null != mAttacher) {
			mAttacher.setOnViewTapListener(listener);
		}
	}
}
