package com.solnedex.workbenck.data.common.pojo;

import java.io.Serializable;

/**
 * PXBH is a String, so ordering by it is lexical: "10" sorts before "9".
 */
@SuppressWarnings("serial")
public class HYXX_JBEntity implements Serializable{
	/** ID **/
	public int ID;
	/** 会议ID **/
	public int HYID;
	/** 姓名 **/
	public String XM;
	/** 单位 **/
	public String GS;
	/** 头像 || https **/
	public String IMGURL;
	/** 职务 **/
	public String ZW;
	/** 介绍 **/
	public String JS;
	/** 排序编号 **/
	public String PXBH;
}
