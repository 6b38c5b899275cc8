package com.solnedex.workbench.ui.littlec.view;

public interface SwipeMenuCreator {
	public void create(SwipeMenu swipeMenu);
}
