/*
 * Serializable answer row linking ID, TMID and RYID with HDWT text and XZDA.
 */
package com.solnedex.workbenck.data.common.pojo;

import java.io.Serializable;

public class HYFKEntity implements Serializable{
	public int ID;
	public int TMID;
	public int RYID;
	public String HDWT;
	/**
	 * 新增房客选之答案
	 */
	public int XZDA;
}
