package com.pelnora.ningbo110.widget.datepicker.view;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when scrolling started.
 * <p>The onScrollingFinished() method is called when scrolling ended.
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view.
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel the wheel view.
	 */
	void onScrollingFinished(WheelView wheel);
}
