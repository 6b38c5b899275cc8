/*
 * Contact subclass that adds an integer recentID, which defaults to zero.
 */
package com.solnedex.workbench.business.data.pojo;

/**
 * 最近联系人实体
 * @类名：RecentContact
 */
public class RecentContact extends Contact
{
	public int recentID = 0;
}
