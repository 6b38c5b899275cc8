/*
 * Serializable attachment row tied to its parent through HYYCID, with a name and URL.
 */
package com.solnedex.workbenck.data.common.pojo;

import java.io.Serializable;

@SuppressWarnings("serial")
public class HYYCFJEntity implements Serializable
{
	/** 主键 */
	public int ID;
	/** 异常通知ID */
	public int HYYCID;
	/** 附件名称 */
	public String FJMC;
	/** 地址 */
	public String URL;
}
