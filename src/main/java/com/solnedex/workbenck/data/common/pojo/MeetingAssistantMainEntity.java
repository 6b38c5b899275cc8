/*
 * Serializable menu item with id, name, url, an icon of any type, an explanation, install and use
 * flags, and a target activity class.
 */
package com.solnedex.workbenck.data.common.pojo;

import java.io.Serializable;

@SuppressWarnings("serial")
public class MeetingAssistantMainEntity implements Serializable {
	public int id = 0;
	public String name = "";
	public String url = "";
	public Object iconPath = null;
	public String explain = null;
	public boolean isInstall = false;
	public Class activity = null;
	public boolean isUsing = true;
}
