/*
 * Plain settings row holding an ID, a JTID and an integer FREQUENCY.
 */
package com.solnedex.workbenck.data.common.pojo;

public class ZWSMS_SETEntity {
	/**
	 * 主键ID
	 */
	public int ID;
	/**
	 * 集团ID
	 */
	public int JTID;
	/**
	 * 发送频率
	 */
	public int FREQUENCY;
}
