/*
 * Serializable search result group: a type code, a more-results flag and up to three child
 * entries.
 */
package com.solnedex.workbench.ui.mail;

import java.io.Serializable;

public class SearchInfo implements Serializable{
	// 1:邮件 2:事项 3:门户 4:公告 0:其它(5)
	public int searchType = 0;
	// 是否有更多
	public boolean hasMore = false;
	public SearchChildInfo seachChild1Info;
	public SearchChildInfo seachChild2Info;
	public SearchChildInfo seachChild3Info;
}
