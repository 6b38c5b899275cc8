package com.solnedex.workbench.ui.mail;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * Implemented by activities that can be closed by a swipe through their SwipeBackLayout.
 */
public interface SwipeBackActivityBase {
	/**
	 * @return the SwipeBackLayout associated with this activity.
	 */
	public abstract SwipeBackLayout getSwipeBackLayout();

	public abstract void setSwipeBackEnable(boolean enable);

	/**
	 * Scroll out contentView and finish the activity
	 */
	public abstract void scrollToFinishActivity();

}
