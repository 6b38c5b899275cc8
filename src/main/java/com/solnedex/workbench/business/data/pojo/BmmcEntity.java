/*
 * Holds ID, BMMC, PXBH, JTID, PARENTID and a SEQ sequence string.
 */
package com.solnedex.workbench.business.data.pojo;

import java.io.Serializable;

public class BmmcEntity implements Serializable {
    //ID,BMMC,PXBH,JTID,PARENTID,
    public int ID;
    public String BMMC;
    public String PXBH;
    public int JTID;
    public int PARENTID;
    public String SEQ;//序列

    public BmmcEntity() {

    }

    /**
     * Sets only ID and BMMC; the other fields keep their defaults.
     */
    public BmmcEntity(int id, String bMMC) {
        super();
        ID = id;
        BMMC = bMMC;
    }

}
