/*
 * Single-method callback that receives a SwipeMenu to fill with items.
 */
package com.solnedex.workbench.ui.littlec.view;

import com.solnedex.workbench.ui.mail.SwipeMenu;

public interface SwipeMenuCreator {
	public void create(SwipeMenu swipeMenu);
}
