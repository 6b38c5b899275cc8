/*
 * Serializable participant row with HYID, a name, IDs and a tel that defaults to empty.
 */
package com.solnedex.workbenck.data.common.pojo;

import java.io.Serializable;

@SuppressWarnings("serial")
public class DHHYRYEntity implements Serializable {
    public int HYID;
    public String khName;
    public int ID;
    public int KHID;
    public String tel = "";
}
