/*
 * Holds content, a TIME_LIMIT in hours, start and end time strings, STATUS, SIGN and JTID.
 */
package com.solnedex.workbench.business.data.pojo;

import java.io.Serializable;

public class PullSmsEntity implements Serializable {
    public int ID;
    public String CONTENT;
    public int TIME_LIMIT;//持续时间:小时
    public String START_TIME;
    public String END_TIME;
    public int STATUS;
    public String SIGN;
    public int JTID;
}
