/*
 * Holds one firm's fields; JTMC defaults to an empty string, CSGX to 2, BMID to null and isLoading
 * to false.
 */
package com.solnedex.workbench.business.data.pojo;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class JtmcEntity implements Serializable {
    public int JTID;
    public int VER;
    public int SZJT;
    public String JTMC="";
    public String LXR;
    public String LXDH;
    public String PXBH;
    public int CSGX=2;//权限
    public String BMID=null;//部门
    public boolean isLoading=false;

    public String KHJL;
    public String KHJLDH;


    public JtmcEntity() {

    }

    /**
     * Returns fastjson's JSON text for the entity.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
