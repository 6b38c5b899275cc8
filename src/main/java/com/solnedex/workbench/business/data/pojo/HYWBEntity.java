package com.solnedex.workbench.business.data.pojo;

import java.io.Serializable;

/**
 * FBSJ is kept as text and is not parsed into a date.
 */
public class HYWBEntity implements Serializable {
    public int ID;
    public int HYID;//会议ID
    public int RYID;//人员ID
    public String FBSJ;//发布时间
    public String NR;//内容
    public int PARENTID;//父级ID
    public int JB;//级别
}
