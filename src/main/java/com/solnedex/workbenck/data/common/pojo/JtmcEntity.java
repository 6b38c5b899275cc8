/*
 * Serializable organisation record with contact fields, SZJT, a version, a CSGX setting and a
 * loading flag; toString emits it as JSON.
 */
package com.solnedex.workbenck.data.common.pojo;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

@SuppressWarnings("serial")
public class JtmcEntity implements Serializable{
	/** 序列号 */
	public String PXBH;
	/** id */
	public int JTID;
	/** 集团名称 */
	public String JTMC="";
	/** 客户经理手机 */
	public String KHJLDH;
	/** 客户经理 */
	public String KHJL;
	/** 联系人 */
	public String LXR;
	/** 联系电话 */
	public String LXDH;
	/** 部门编号 */
	public String BMID=null;
	public int SZJT;
	public int VER;
	/** 超时990设置 */
	public int CSGX=2;
	/**加载中的状态*/
	public boolean isLoading = false;

	/**
	 * Uses fastjson, so public fields such as isLoading appear in the output, while null fields
	 * such as the default BMID are left out under fastjson's default settings.
	 */
	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
