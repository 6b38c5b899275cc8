package com.solnedex.workbench.business.data.pojo;

import java.io.Serializable;

/**
 * 获取版本信息实体
 * @类名：VersionEntity
 */
public class VersionEntity implements Serializable
{
	public int FLAG;//	本地是否需要升级 1：需要
	public String FBRQ;//	发布日期
	public String URL;//	更新URL
	public String FBSM;//	发布说明
	public String VER;//	当前版本
}
