package com.solnedex.workbenck.data.common.pojo;

import java.io.Serializable;

/*
 * 
 * 功能描述:推送短信实体
 */
@SuppressWarnings("serial")
public class PullSmsEntity implements Serializable{
	/**ID**/
	public int ID;
	/**CONTENT**/
	public String CONTENT;
	/**START_TIME**/
	public String START_TIME;
	/**END_TIME**/
	public String END_TIME;
	/**TIME_LIMIT**/
	public int TIME_LIMIT;
	/**JTID**/
	public int JTID;
	/**SIGN**/
	public String SIGN;
	/**STATUS**/
	public int STATUS;
}
