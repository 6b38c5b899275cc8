/*
 * Serializable row joining a YCID to an RYID, with a BZ note.
 */
package com.solnedex.workbenck.data.common.pojo;

import java.io.Serializable;

@SuppressWarnings("serial")
public class HYYC_RYXXEntity implements Serializable{
	/**编号**/
	public int ID;
	/**异常ID**/
	public int YCID;
	/**人员ID**/
	public int RYID;
	/**备注**/
	public String BZ;
}
