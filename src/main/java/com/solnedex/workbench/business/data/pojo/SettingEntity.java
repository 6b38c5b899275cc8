/*
 * A plain settings item holding an id and an icon, both -1 when unset, a name and a raw Class
 * reference.
 */
package com.solnedex.workbench.business.data.pojo;

/**
 * 设置模块实体
 * 
 * @类名：SettingEntity
 */
@SuppressWarnings("rawtypes")
public class SettingEntity
{
	public int id = -1;
	public int icon = -1;
	public String name = "";
	public Class activity;
	
	@Override
	public String toString()
	{
		return "SettingEntity [id=" + id + ", icon=" + icon + ", name=" + name + ", activity=" + activity + "]";
	}
	
}
