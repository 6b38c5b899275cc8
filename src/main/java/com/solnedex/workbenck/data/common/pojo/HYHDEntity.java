package com.solnedex.workbenck.data.common.pojo;

import java.io.Serializable;

/**
 * Nothing is set on construction, so every field starts at 0 or null.
 */
@SuppressWarnings("serial")
public class HYHDEntity implements Serializable{
	/**编号**/
	public int ID;
	/**标题**/
	public String BT;
	/**内容**/
	public String NR;
	/**会议ID**/
	public int HYID;
	/**人员ID**/
	public int RYID;
	/**作者**/
	public String XM;
	/**发布时间**/
	public String FBSJ;
	/**状态**/
	public int ZT;
	/**父节点ID**/
	public int PARENTID;
}
