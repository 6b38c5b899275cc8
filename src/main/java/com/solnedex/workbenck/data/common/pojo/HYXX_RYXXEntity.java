package com.solnedex.workbenck.data.common.pojo;

import java.io.Serializable;

@SuppressWarnings("serial")
public class HYXX_RYXXEntity implements Serializable{
    /**编号**/
    public int ID;
    /**姓名**/
    public String XM;
    /**组ID*/
    public int FZID;
    /**性别**/
    public String XB;
    /**手机号码**/
    public String CHM;
    /**公司-部门-职务-姓名-手机号-工号-邮箱-人员昵称 **/
    public String QP;
    /**报杠电话**/
    public String BGDH;
    /**职务**/
    public String SP;
    /**部门名称**/
    public String BM;
    /**工号**/
    public String GS;
    /**邮箱**/
    public String EMAIL;
    /**头像 || https**/
    public String ZSAP;
    /**编码**/
    public String IMSI;
    /**会议ID**/
    public int HYID;
    /**签到状态**/
    public String QDZT;
    /**签到时间**/
    public String QDSJ;

	/**
	 * This is the only constructor and it sets nothing, so every int field starts at 0 and every
	 * String at null.
	 */
	public HYXX_RYXXEntity() {}
}
