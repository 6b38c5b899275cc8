package com.solnedex.workbench.business.data.pojo;

import java.io.Serializable;

public class HYXX_JBEntity implements Serializable {
    public int ID;
    public int HYID;//会议ID
    public String XM;//姓名
    public String ZW;//职务
    /**
     * PXBH is a String here, so sorting it as text puts "10" before "9".
     */
    public String PXBH;//排序编号
    public String GS;//公司
    public String IMGURL;//图片路径
    public String JS;//介绍
}
