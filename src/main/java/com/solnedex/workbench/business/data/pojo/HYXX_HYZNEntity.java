/*
 * Holds ID, HYID, an LX string, a ZNURL string and an integer PXBH.
 */
package com.solnedex.workbench.business.data.pojo;

import java.io.Serializable;

public class HYXX_HYZNEntity implements Serializable {
    public int ID;
    public int HYID;
    public String LX;
    public String ZNURL;
    public int PXBH;
}
