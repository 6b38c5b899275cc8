/*
 * Serializable app-list entry with download and install status codes, descriptive strings, extra
 * URLs, and UI flags such as isEnable, IconRes and newIcon. toString serializes it with fastjson.
 */
package com.solnedex.workbenck.data.common.pojo;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;

/*
 *
 * 功能描述:应用列表
 */
@SuppressWarnings("serial")
public class YYLBEntity implements Serializable{
    /**
     * These are the values for status; an entry starts at SUCCESS.
     */
    public static final int SUCCESS = 0;
    public static final int DOWNLOADING = 1;
    public static final int INSTALLING = 2;
    /**
     * These reuse the numbers 0 to 2 already taken by the status constants, so the two sets cannot
     * be told apart by value alone; compare a value only against the set meant for the field that
     * holds it.
     */
    public static final int INSTALL_NONE = 0;
    public static final int INSTALL_UPDATE = 1;
    public static final int INSTALL_FINAL = 2;

    public int status = SUCCESS;
    /**
     * ID
     */
    public int ID;
    /**
     * 应用名称
     */
    public String YYMC = "";
    /**
     * 应用代码
     */
    public String YYDM = "";
    /**
     * 文件夹名称
     */
    public String ACT_NAME = "";
    /**
     * LOGO地址
     */
    public String LOGOURL = "";
    /**
     * 包地址
     */
    public String PACKURL = "";
    /**
     * 提示性下载地址
     */
    public String WAPURL = "";
    /**
     * 版本号
     */
    public String VER = "";
    /**
     * 发布时间
     */
    public String FBSJ = "";
    /**
     * 说明
     */
    public String SM = "";
    /**
     * 应用类别
     */
    public String YYLB = "";
    /**
     * LBID
     */
    public int LBID = 0;
    /**
     * 设备类型
     */
    public String SBLX = "";
    /**
     * 扩展地址 App内嵌使用
     */
    public ArrayList<String> urls = new ArrayList<String>();
    /**
     * 0,1,2: 不装，可装，已经安装最新
     */
    public int isInstall = 0;
    /**
     * 应用组件是否可用
     */
    public boolean isEnable = true;
    /**
     * 应用组件分类图标
     */
    public int IconRes = -1;
    /**
     * 新图标
     */
    public boolean newIcon = false;
    /**
     * 对应的跳转activity
     */
    public Class activity;

    /**
     * Serializes with fastjson, so public fields such as urls and the flags appear in the output,
     * while fields left null are omitted under fastjson's default settings.
     */
    public String toString() {
        return JSON.toJSONString(this);
    }
}
