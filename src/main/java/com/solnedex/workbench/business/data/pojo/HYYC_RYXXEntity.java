package com.solnedex.workbench.business.data.pojo;

import java.io.Serializable;

public class HYYC_RYXXEntity implements Serializable {
    public int ID;
    public int RYID;//人员ID
    public int YCID; //服务器的返回ID
    /**
     * BZ is a String, so the status codes below are stored as text.
     */
    public String BZ;//参加状态
    /**状态
     * 0:不参加
     * 1:参加
     * 2:待定
     * 3:未表态
     */
}
