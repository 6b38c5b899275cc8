package com.solnedex.workbench.ui.littlec;

import android.util.SparseArray;

/**
 * A class for caching conversations.<br>
 * 缓存会话的类.
 */
public class ConversationCache {
	/**
	 * Keyed by conversation id; the initial capacity of 64 grows as needed.
	 */
	private SparseArray<Conversation> mArray;
	private static ConversationCache sCache;

	private ConversationCache() {
		mArray = new SparseArray<Conversation>(64);
	}

	/**
	 * Prepares cache.<br>
	 * 初始化方法
	 */
	public void init() {
		// init and release both only clear the array.
		mArray.clear();
	}

	/**
	 * Releases all the resources allocated by {@link ConversationCache}.<br>
	 * 释放缓存中的数据
	 */
	public void release() {
		mArray.clear();
	}

	/**
	 * Gets a singleton instance of ConversationCache.<br>
	 * 获得对象{@link ConversationCache} 的单例.
	 * 
	 * @return A singleton instance of ConversationCache
	 */
	public static ConversationCache getInstance() {
		// Created on first call and then kept for the rest of the process.
		if (sCache == null) {
			sCache = new ConversationCache();
		}
		return sCache;
	}

	/**
	 * Stores a Conversation into ConversationCache.<br>
	 * 存入一个会话到缓存中
	 */
	public void putConversation(int id, Conversation conv) {
		mArray.put(id, conv);
	}

	/**
	 * remove a Conversation in ConversationCache.<br>
	 * 移除缓存中一个会话
	 */
	public void deleteConversation(int id) {
		mArray.delete(id);
	}

	/**
	 * Gets a Conversation from ConversationCache.
	 * 从缓存中获得一个会话.
	 * 
	 * @return Conversation object if it exists.<br>
	 *         If Conversation is not found, returns null
	 */
	public Conversation getConversation(int id) {
		return mArray.get(id);
	}

	/**
	 * Unlike putConversation, an existing entry with the same id is kept and conv is ignored.
	 */
	public void saveConversationIfNotExist(Conversation conv) {

		Conversation find = mArray.get(conv.getId());
		if (find == null) {
			mArray.put(conv.getId(), conv);
		}
	}

}
