/*
 * Login payload bound by fastjson: a Contact record, a list of JtmcEntity groups and the string
 * fields SFXSCHM, JTTXL and HYZL. fastjson matches JSON keys through the getter and setter names,
 * so renaming an accessor changes which key it binds; toString serializes it back to JSON.
 */
package com.solnedex.workbenck.data.net.response.model;

import com.alibaba.fastjson.JSON;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.common.pojo.JtmcEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class LoginModel implements Serializable 
{
	private Contact model;
	private String SFXSCHM;
	private String JTTXL;
	private ArrayList<JtmcEntity> group;
	private String HYZL;

	public Contact getModel()
	{
		return model;
	}

	public void setModel(Contact model)
	{
		this.model = model;
	}

	public String getSFXSCHM()
	{
		return SFXSCHM;
	}

	public void setSFXSCHM(String SFXSCHM)
	{
		this.SFXSCHM = SFXSCHM;
	}

	public String getJTTXL()
	{
		return JTTXL;
	}

	public void setJTTXL(String JTTXL)
	{
		this.JTTXL = JTTXL;
	}

	public ArrayList<JtmcEntity> getGroup()
	{
		return group;
	}

	public void setGroup(ArrayList<JtmcEntity> group)
	{
		this.group = group;
	}

	public String getHYZL()
	{
		return HYZL;
	}

	public void setHYZL(String hYZL)
	{
		HYZL = hYZL;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}

}
