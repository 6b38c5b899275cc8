package com.solnedex.workbenck.data.common.pojo;

import java.io.Serializable;

@SuppressWarnings("serial")
public class HYXXEntity implements Serializable{
	/**编号**/
	public int ID;
	/**会议地点**/
	public String HYDD;
	/**更新次数**/
	public String TQYBCS;
	/**签到方式 1图片 2WIFI  10蓝牙**/
	public String QDFS;
	/**会议开始时间**/
	public String KSRQ;
	/**结束时间**/
	public String JSRQ;
	/**状态**/
	public String ZT;
	/**签到范围**/
	public String QDFW;
	/** 界点 **/
	public String JD;
	/** 纬点 **/
	public String WD;
	/**会议主题**/
	public String HCFBT;
	/**会议状态 0-不开始 1-开始 2-结束**/
	public String HYZT;
	/**会务人员2联系方式**/
	public String HWDH2;
	/**会务人员联系方式**/
	public String HWDH;
	/**会务人员2姓名**/
	public String HWXM2;
	/**会务人员姓名**/
	public String HWXM1;
	/**二维码地址**/
	public String EWMURL;
	/**二维码**/
	public String EWM;
	/**
	 * The four version holders are created eagerly and start with ID, HYID and BBH at 0. Each
	 * matching blh flag starts false.
	 */
	public HYXX_DATA_VERSIONEntity hYYCVerSion=new HYXX_DATA_VERSIONEntity();
	public HYXX_DATA_VERSIONEntity hYXX_RYXXVerSion=new HYXX_DATA_VERSIONEntity();
	public HYXX_DATA_VERSIONEntity hYXX_JBVerSion=new HYXX_DATA_VERSIONEntity();
	public HYXX_DATA_VERSIONEntity hYXX_FZXXVerSion=new HYXX_DATA_VERSIONEntity();
	/**HYYCEntity版本比较表 比较是否相等 异常CAR对象使用**/
	public boolean blhYYCVerSion=false;
	/**HYXX_RYXXEntity版本比较表 比较是否相等 异常CAR对象使用**/
	public boolean blhYXX_RYXXVerSion=false;
	/**HYXX_JBEntity版本比较表 比较是否相等 异常CAR对象使用**/
	public boolean blhYXX_JBVerSion=false;
	/**HYXX_FZXXEntity版本比较表 比较是否相等 异常CAR对象使用**/
	public boolean blhYXX_FZXXVerSion=false;
}
