/*
 * Holds one question with type Z or X, question text, options and PXBH.
 */
package com.solnedex.workbench.business.data.pojo;

import java.io.Serializable;

public class HYFK_TMEntity implements Serializable {
    public int ID;
    public int HYID;
    public String LX;   //类型 Z:主观题 X:选择题
    public String WT;  //问题
    public int PXBH;
    public String XX;  //选项
}
