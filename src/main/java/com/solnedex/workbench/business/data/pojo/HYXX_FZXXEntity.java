/*
 * Holds FZMC, ZDRS and the group's member list, which starts empty rather than null.
 */
package com.solnedex.workbench.business.data.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class HYXX_FZXXEntity implements Serializable {
    public int ID;
    public int HYID;
    public String FZMC;
    public int ZDRS;
    public ArrayList<HYXX_RYXXEntity> myRYXX = new ArrayList<HYXX_RYXXEntity>();//分组人员的list
}
