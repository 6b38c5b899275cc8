/*
 * Serializable row pairing a HYID and a TABLEKEY with an integer version number BBH.
 */
package com.solnedex.workbenck.data.common.pojo;

import java.io.Serializable;

@SuppressWarnings("serial")
public class HYXX_DATA_VERSIONEntity implements Serializable{
	/**编号**/
	public int ID;
	/**会议ID**/	public int HYID;
	/**表名**/	public String TABLEKEY;
	/**版本号**/	public int BBH;	
}
