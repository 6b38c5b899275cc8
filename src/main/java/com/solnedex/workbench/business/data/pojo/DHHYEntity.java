/*
 * Holds one phone meeting with its start time, customer, creator and participant list.
 */
package com.solnedex.workbench.business.data.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class DHHYEntity implements Serializable {
    public int ID;
    public String HYSJ;//开始日期+时间
    public int KHID;//客户ID
    public int FQRID;//谁创建的ID
    public String FQRName;//谁创建的名字
    /**
     * Starts empty, never null.
     */
    public ArrayList<DHHYRYEntity> ry = new ArrayList<DHHYRYEntity>();  //参会人员集合

}
