/*
 * Serializable row with WT, LX and XX strings, a PXBH order number and HYID.
 */
package com.solnedex.workbenck.data.common.pojo;

import java.io.Serializable;

public class HYFK_TMEntity implements Serializable{
	public int ID;
	public String WT;
	public String LX;
	public String XX;
	public int PXBH;
	public int HYID;
}
