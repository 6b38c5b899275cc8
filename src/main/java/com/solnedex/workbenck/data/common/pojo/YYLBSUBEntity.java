/*
 * Serializable row pairing an ID and APPID with a URL that defaults to an empty string.
 */
package com.solnedex.workbenck.data.common.pojo;

import java.io.Serializable;

/**
 * 功能描述:应用的对应的扩展URL实体
 */
@SuppressWarnings("serial")
public class YYLBSUBEntity implements Serializable
{
    public int ID;
    // 对应LBID
    public int APPID;
    // URL 地址
    public String URL = "";
}
