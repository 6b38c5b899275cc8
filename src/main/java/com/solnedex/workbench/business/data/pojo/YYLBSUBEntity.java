/*
 * One URL row, linked through APPID to the main table's ID.
 */
package com.solnedex.workbench.business.data.pojo;

import java.io.Serializable;

/**
 * 应用SUB表实体
 * @类名：YYLBSUBEntity
 */
public class YYLBSUBEntity implements Serializable
{
	public String URL = "";
	public int ID = 0;
	public int APPID = 0;//主表联合查询ID
}
