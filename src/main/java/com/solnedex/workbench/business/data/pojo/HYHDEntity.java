/*
 * Holds ids HYID, RYID and PARENTID, text fields BT, NR, FBSJ and XM, and a ZT status from 0 to 2.
 */
package com.solnedex.workbench.business.data.pojo;

import java.io.Serializable;

public class HYHDEntity implements Serializable {
    public int ID;
    public int HYID;
    public int RYID;
    public String BT;
    public String NR;
    public String FBSJ;
    public int PARENTID;
    public String XM;
    public int ZT;//状态0没阅读，1已阅读，2已删除
}
