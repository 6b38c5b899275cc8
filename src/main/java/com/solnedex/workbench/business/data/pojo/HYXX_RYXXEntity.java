/*
 * Holds one person's contact strings, company, department, HYID, FZID and the server-returned QDSJ
 * and QDZT values.
 */
package com.solnedex.workbench.business.data.pojo;

import java.io.Serializable;

public class HYXX_RYXXEntity implements Serializable {
    public int ID;
    public String IMSI;
    public String CHM;
    public String XM;
    public String XB;
    public String BGDH;
    public String SP;
    public String QP;
    public String GS;//公司
    public String BM;//部门
    public String ZSAP;
    public String EMAIL;
    public String QDSJ;//服务器反回的值
    /**
     * Kept as text, so a successful sign-in compares with "1", not the int 1.
     */
    public String QDZT;//服务器反回的值，1为签到成功

    public int HYID;
    public int FZID;
}
