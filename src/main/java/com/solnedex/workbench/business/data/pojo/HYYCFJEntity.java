/*
 * Holds one attachment's name and path, linked to its parent by HYYCID.
 */
package com.solnedex.workbench.business.data.pojo;

import java.io.Serializable;

public class HYYCFJEntity implements Serializable {
    public int ID;
    public int HYYCID;
    public String FJMC;//附件名称
    public String URL;//附件路径
}
