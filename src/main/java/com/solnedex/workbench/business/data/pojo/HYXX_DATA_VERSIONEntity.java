/*
 * Holds ID, HYID, a TABLEKEY string and an integer BBH.
 */
package com.solnedex.workbench.business.data.pojo;

import java.io.Serializable;

public class HYXX_DATA_VERSIONEntity implements Serializable {
    public int ID;
    public int HYID;
    public String TABLEKEY;
    public int BBH;
}
