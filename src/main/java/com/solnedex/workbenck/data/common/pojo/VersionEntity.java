package com.solnedex.workbenck.data.common.pojo;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so field changes alter the computed id.
 */
@SuppressWarnings("serial")
public class VersionEntity implements Serializable{
	//版本号
	public String VER;
	//发布说明
	public String FBSM;
	//地址
	public String URL;
	//发布日期
	public String FBRQ;
	//提示标志 0:不提示更新，1:不提示更新，强制更新
	public int FLAG;
}
