package com.solnedex.workbench.business.data.pojo;

import java.io.Serializable;

/**
 * The numeric fields default to 0 and HDWT defaults to null until set.
 */
public class HYFKEntity implements Serializable {
    public int ID;//反馈问卷ID
    public int TMID;//题目ID   0：主观题，
    public int RYID;//人员ID
    public int XZDA;//选择答案
    public String HDWT;//回答问题
}
