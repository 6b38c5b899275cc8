package com.solnedex.workbench.ui.widget.time;

/**
 * 详细说明：可滚动Item的适配器
 */
public interface WheelAdapter {

	/**
	 * 详细说明：时间项数目
	 * @return
	 */
	int getItemsCount();

	/**
	 * 详细说明：单项对应的文字
	 * @param index
	 * @return
	 */
	String getItem(int index);

	/**
	 * 详细说明：最大长度
	 * @return
	 */
	int getMaximumLength();
}
