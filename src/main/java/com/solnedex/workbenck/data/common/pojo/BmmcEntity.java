/*
 * Serializable department record identified by ID, tied to an organisation through JTID and to a
 * parent department through PARENTID.
 */
package com.solnedex.workbenck.data.common.pojo;

import java.io.Serializable;

/*
 *
 * 功能描述:部门信息实体
 */
@SuppressWarnings("serial")
public class BmmcEntity implements Serializable{
    /**
     * id
     */
    public int ID;
    /**
     * 组织id
     */
    public int JTID;
    /**
     * 组织部门名称
     */
    public String BMMC;
    /**
     * 上级部门id
     */
    public int PARENTID;
    /**
     * 序列
     */
    public String SEQ;
    /**
     * 序列
     */
    public String PXBH;

    /**
     * Sets only ID and BMMC; the other int fields stay 0 and the strings stay null.
     */
    public BmmcEntity(int id, String bm)
    {
        ID = id;
        BMMC = bm;
    }

    public BmmcEntity() {}
}
