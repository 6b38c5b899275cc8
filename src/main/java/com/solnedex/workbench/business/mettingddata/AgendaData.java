/*
 * Plain data holder for one agenda entry, with public fields and no behavior.
 */
package com.solnedex.workbench.business.mettingddata;

public class AgendaData {
    public String time;
    public String name;
    public String host;
    public String address;
    public String remarks;
    public int type;
    public boolean isAcc;
    public int ycID;
}
