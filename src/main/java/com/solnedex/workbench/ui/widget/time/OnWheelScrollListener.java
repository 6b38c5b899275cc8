package com.solnedex.workbench.ui.widget.time;

/**
 * Wheel scrolled listener interface.
 * <p>
 * Wheel is scrolling.
 * <p>
 * Wheel scrolling is done
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelView wheel);
}
