/*
 * Holds a response envelope: a ret value, an exception text, and a nested result carrying code,
 * message and data strings.
 */
package com.solnedex.workbenck.data.common.pojo;

public class BaseInfo {
	public String ret;
	/** 异常信息 */
	public String exception;
	public Msg result;
	public class Msg{
		/** 返回代码 */
		public String retCode;
		/** 返回信息 */
		public String retMsg;
		/** 返回数据*/
		public String retDate;
	}

}
