/*
 * A Contact with a recentID key; inherited equals and hashCode ignore recentID.
 */
package com.solnedex.workbenck.data.common.pojo;

public class RecentContact extends Contact{
	/** 最近联系人主键ID */
	public int recentID = 0;
}
