/*
 * Holds one entry for meeting HYID with location, date, start and end times, remarks and topic
 * text; hyfjs starts empty.
 */
package com.solnedex.workbench.business.data.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class HYYCEntity implements Serializable {
    public int ID;//服务器的ID，
    public String YCMC;
    public String YCLB;
    public String HYDD;//会议地点
    public String RQ;//日期
    public String KSSJ;//开始时间
    public String JSSJ;//结束时间
    public String BZ;//备注
    public String ZCR;
    public String YTNR;//议题内容
    public int HYID;	//会议ID
    public ArrayList<HYYCFJEntity> hyfjs = new ArrayList<HYYCFJEntity>();
}
