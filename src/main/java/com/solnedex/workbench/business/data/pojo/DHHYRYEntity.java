/*
 * Holds ids, khName and a tel string that defaults to empty.
 */
package com.solnedex.workbench.business.data.pojo;

import java.io.Serializable;

public class DHHYRYEntity implements Serializable{
    public int ID;
    public int HYID;
    public int KHID;
    public String tel="";
    public String khName;
}
