/*
 * Serializable name/value pair taken from a configuration file.
 */
package com.solnedex.workbenck.data.common.pojo;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ConfigEntity implements Serializable {
	/** 配置文件里的Name */
	public String Name;
	/** 配置文件里的value */
	public String Value;

}
