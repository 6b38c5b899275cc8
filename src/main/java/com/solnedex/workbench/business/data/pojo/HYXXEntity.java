/*
 * Holds one meeting's details, mostly as strings. It also has four version entries, each paired
 * with a boolean flag. Every version entry starts as a new object and every flag starts false.
 */
package com.solnedex.workbench.business.data.pojo;

import java.io.Serializable;

public class HYXXEntity implements Serializable {
    public int ID;//ID是服务器的ID
    public String EWMURL;//二维码的URL
    public String HYZT;//会议状态：0新建未开始，1开始未结束，2已结束
    public String HCFBT;//会议标题
    public String KSRQ;//开始日期+时间
    public String JSRQ;//结束时间
    public String HYDD;//会议地点
    public String JD;//经度
    public String WD;//纬度
    public String QDFW;
    public String TQYBCS;//提前允许打卡分钟
    public String HWDH;
    public String HWXM1;
    public String HWDH2;
    public String HWXM2;
    public String QDFS; //签到方式
    public String ZT;//会议状态0未开始,1进行中,2已结束
    public String EWM;//终端二维码

    /**
     * Created eagerly, so callers can set ID, HYID, TABLEKEY or BBH without a null check.
     */
    public HYXX_DATA_VERSIONEntity hYYCVerSion = new HYXX_DATA_VERSIONEntity();
    public boolean blhYYCVerSion = false;

    public HYXX_DATA_VERSIONEntity hYXX_RYXXVerSion = new HYXX_DATA_VERSIONEntity();
    public boolean blhYXX_RYXXVerSion = false;


    public HYXX_DATA_VERSIONEntity hYXX_JBVerSion = new HYXX_DATA_VERSIONEntity();
    public boolean blhYXX_JBVerSion = false;


    public HYXX_DATA_VERSIONEntity hYXX_FZXXVerSion = new HYXX_DATA_VERSIONEntity();
    public boolean blhYXX_FZXXVerSion = false;


}
