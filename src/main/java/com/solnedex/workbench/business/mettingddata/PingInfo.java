/*
 * Plain holder for two public strings, ping and sp.
 */
package com.solnedex.workbench.business.mettingddata;

//评论信息评分内容数据格式
public class PingInfo {
    public String ping;
    public String sp;
}
