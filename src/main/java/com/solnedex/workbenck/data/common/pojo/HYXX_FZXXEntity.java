/*
 * Serializable group row with a name, HYID and a maximum head count, plus its member list.
 */
package com.solnedex.workbenck.data.common.pojo;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class HYXX_FZXXEntity implements Serializable{
    /**编号**/	public int ID;
    /**分组名称**/
    public String FZMC;
    /**会议ID**/
    public int HYID;
    /**最大人数**/
    public int ZDRS;
    /**
     * Starts empty; nothing here checks its size against ZDRS.
     */
    public ArrayList<HYXX_RYXXEntity>   myRYXX=new ArrayList<HYXX_RYXXEntity>();
}
