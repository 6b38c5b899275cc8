/*
 * Callback interface for contact-list changes and for load outcomes reported as LoadResult values.
 */
package com.solnedex.workbench.ui.littlec;

public interface ContactsListener {
	
	enum LoadResult {
		LOADSUCCESS, // 加载好友成功
		LOADEMPTY, // 好友列表为空
		LOADFAILED, // 加载失败
		REFRESH, // 刷新好友列表
    }
	
	void contactsChange();
	void loadFinished(LoadResult result);
}
