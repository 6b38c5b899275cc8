/*
 * Serializable row with a name, a PXBH sort order, a ZNURL path and HYID.
 */
package com.solnedex.workbenck.data.common.pojo;

import java.io.Serializable;

@SuppressWarnings("serial")
public class HYXX_HYZNEntity implements Serializable{
	/**编号**/
	public int ID;
	/**名称**/
	public String LX;
	/**排序**/
	public int PXBH;
	/**路径**/
	public String ZNURL;
	/**会议ID**/		public int HYID;
}
