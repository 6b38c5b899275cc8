/*
 * Serializable record with IDs, an initiator name and id, a time string, and its list of
 * DHHYRYEntity participants.
 */
package com.solnedex.workbenck.data.common.pojo;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class DHHYEntity implements Serializable {
    public int ID;
    public int KHID;
    public String FQRName;
    public int FQRID;
    public String HYSJ;
    /**
     * Starts as an empty list, so entries can be added at once.
     */
    public ArrayList<DHHYRYEntity> ry = new ArrayList<>();
}
