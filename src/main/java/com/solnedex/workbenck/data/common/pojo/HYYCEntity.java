/*
 * Serializable record with an ID, a code, a date, start and end times, a place, a category, text
 * fields and HYID, plus its attached HYYCFJEntity files.
 */
package com.solnedex.workbenck.data.common.pojo;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class HYYCEntity implements Serializable{
	/**编号**/
	public int ID;
	/**异常CAR编码**/
	public String YCMC;
	/**行程日期**/
	public String RQ;
	/**出发时间**/
	public String KSSJ;
	/**到达时间**/
	public String JSSJ;
	/**HDDD异常地点**/
	public String HYDD;
	/**异常类代码 **/
	public String YCLB;
	/**失去目标CHM**/
	public String ZCR;
	/**原因**/
	public String YTNR;
	/**原因**/
	public String BZ;
	/**HYID**/
	public int HYID;
	/**
	 * Starts empty, so callers can add attachments without a null check.
	 */
	public ArrayList<HYYCFJEntity> hyfjs=new ArrayList<HYYCFJEntity>();
}
