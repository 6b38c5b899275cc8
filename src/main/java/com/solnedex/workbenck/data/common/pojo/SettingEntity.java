/*
 * Settings list item with id and icon defaulting to -1, a name, and a target activity class.
 */
package com.solnedex.workbenck.data.common.pojo;

public class SettingEntity
{
	/** id */
	public int id = -1;
	/** icon */
	public int icon = -1;
	/** 名字 */
	public String name = "";
	/** 对应的跳转activity */
	public Class activity;

	/**
	 * The activity prints through Class.toString, or as null when unset.
	 */
	@Override
	public String toString()
	{
		return "SettingEntity [id=" + id + ", icon=" + icon + ", name=" + name + ", activity=" + activity + "]";
	}
}
