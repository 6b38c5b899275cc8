/*
 * A serializable app-list entry with string metadata, an optional Activity class and a list of
 * URLs. isInstall takes the INSTALL_* constants and status takes SUCCESS, DOWNLOADING or
 * INSTALLING. toString returns the object as JSON text through fastjson.
 */
package com.solnedex.workbench.business.data.pojo;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 应用列表实体
 * @类名：YYLBEntity
 */
@SuppressWarnings("rawtypes")
public class YYLBEntity implements Serializable
{
	public String YYMC = "";
	public String YYDM = "";
	public String ACT_NAME = "";
	public String LOGOURL = "";
	public String PACKURL = "";
	public String WAPURL = "";
	public String VER = "";
	public String FBSJ = "";
	public String SM = "";
	public int ID;
	public String YYLB = "";
	public int LBID = 0;//APP Category 0:内置 1:外接程序
	public String SBLX = "";//SBLX 设备类型 APP系统分类 Android IOS
	public Class activity;
	public ArrayList<String> urls = new ArrayList<>();
	/**
	 * INSTALL_NONE is a compile-time constant, so this initializer reads 0 even though the
	 * constant is declared further down.
	 */
	public int isInstall = INSTALL_NONE;//是否安装  0:未安装  1:需更新  2:已安装
	
	public static final int INSTALL_NONE=0;
	public static final int INSTALL_UPDATE=1;
	public static final int INSTALL_FINAL=2;
	
	public boolean isEnable = true;//查看是否可用
	
	public int IconRes = -1;
	
	public boolean newIcon = false;//是否是新图标 true:是 false:不是
	
	//扩展服务状态 0:初始状态 1:下载中 2:安装中
	public int status = SUCCESS;
	public static final int SUCCESS=0;
	public static final int DOWNLOADING=1;
	public static final int INSTALLING=2;
	@Override
	public String toString() {
		// fastjson serializes the public fields, so any public field added here also appears in
		// this string.
		return JSON.toJSONString(this);
	}
}
