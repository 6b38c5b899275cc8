/*
 * List adapter base that lets every row swipe unless a subclass overrides getSwipEnableByPosition.
 */
package com.solnedex.workbench.ui.littlec.view;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {

	public boolean getSwipEnableByPosition(int position) {
		return true;
	}
}
