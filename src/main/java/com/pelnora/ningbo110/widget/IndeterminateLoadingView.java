/*
 * Spins the child with id waiting_progress through one full turn every 1500 ms while this view is
 * visible, and can fade the whole view out. checkAnimation creates the animator lazily and starts
 * or cancels it. It runs on attach, on every visibility change and on every requestLayout, and
 * detaching cancels the spin. A fade from hideWithAni ends in GONE with alpha back at 1, unless
 * setVisibility(VISIBLE) cancels it first.
 */
package com.pelnora.ningbo110.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * A loading view whose progress indicator keeps rotating while the view is visible,
 * with an optional message text.
 * 
 */
public class IndeterminateLoadingView extends RelativeLayout {

	@SuppressWarnings("unused")
	private static final String TAG = "IndeterminateLoadingView";

	private ObjectAnimator objectAnimator;
	private ViewPropertyAnimator mHideAnimator;

	public IndeterminateLoadingView(Context context) {
		super(context);
	}

	public IndeterminateLoadingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IndeterminateLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	/**
	 * Leaves objectAnimator null when the indicator child is not there yet, so a later
	 * checkAnimation tries again.
	 */
	private void initAnimation() {
		View view = findViewById(R.id.waiting_progress);
		if (view == null) {
			return;
		}
		objectAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
		objectAnimator.setInterpolator(new LinearInterpolator());
		objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
		objectAnimator.setDuration(1500);
	}

	public void setText(String text) {
		TextView textView = (TextView) findViewById(R.id.waiting_txt);
		if (textView != null) {
			textView.setText(text);
		}
	}

	@Override
	public void setVisibility(int visibility) {
		// super runs first so that checkAnimation reads the new visibility through getVisibility.
		super.setVisibility(visibility);
		checkAnimation();
		if (visibility == View.VISIBLE) {
			if (mHideAnimator != null) {
				mHideAnimator.cancel();
			}
		}
	}

	/**
	 * Each call builds a new listener with its own canceled flag. Animator delivers onAnimationEnd
	 * after onAnimationCancel as well, so the flag keeps a cancelled fade from hiding the view.
	 */
	public void hideWithAni() {
		mHideAnimator = ViewPropertyAnimator.animate(this).alpha(0)
				.setDuration(600).setListener(new Animator.AnimatorListener() {

					private boolean canceled;

					@Override
					public void onAnimationStart(Animator arg0) {
					}

					@Override
					public void onAnimationRepeat(Animator arg0) {
					}

					@Override
					public void onAnimationEnd(Animator arg0) {
						if (canceled) {
							return;
						}
						IndeterminateLoadingView.this.setVisibility(View.GONE);
						IndeterminateLoadingView.this.setAlpha(1f);
					}

					@Override
					public void onAnimationCancel(Animator arg0) {
						canceled = true;
						IndeterminateLoadingView.this.setAlpha(1f);
					}
				});
		mHideAnimator.start();
	}

	@Override
	public void requestLayout() {
		// Adding a child requests a layout, so this hook lets the animator be created once
		// inflated children such as the indicator are in place.
		super.requestLayout();
		checkAnimation();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		checkAnimation();
	}

	@Override
	protected void onDetachedFromWindow() {
		if (objectAnimator != null && objectAnimator.isRunning()) {
			objectAnimator.cancel();
		}
		super.onDetachedFromWindow();
	}

	private void checkAnimation() {
		if (objectAnimator == null) {
			initAnimation();
		}
		if (objectAnimator != null) {
			// Only this view's own visibility is checked, not that of its parents.
			if (getVisibility() == View.VISIBLE) {
				if (!objectAnimator.isRunning()) {
					objectAnimator.start();
				}
			} else {
				if (objectAnimator.isRunning()) {
					objectAnimator.cancel();
				}
			}
		}
	}
}
