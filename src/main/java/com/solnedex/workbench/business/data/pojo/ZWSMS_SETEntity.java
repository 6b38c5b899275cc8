package com.solnedex.workbench.business.data.pojo;

/**
 * 政务短信设置表实体
 * 
 * @类名：ZWSMS_SETEntity
 */
public class ZWSMS_SETEntity
{
	public int ID = 0;
	public int JTID = 0;
	public int FREQUENCY = 0;// 0：接收 1： 停止
}
