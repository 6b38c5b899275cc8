package com.solnedex.workbenck.data.common.pojo;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so field changes alter the computed id.
 */
@SuppressWarnings("serial")
public class HYWBEntity implements Serializable{
	/**编号**/
	public int ID;
	/**密级**/
	public int JB;
	/**内容**/
	public String NR;
	/**会议ID**/
	public int HYID;
	/**人员ID**/
	public int RYID;
	/**发布时间**/
	public String FBSJ;
	/**父节点ID**/
	public int PARENTID;
}
