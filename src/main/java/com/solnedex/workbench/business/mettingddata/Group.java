/*
 * Titled group of HYXX_RYXXEntity members; the member list stays null until it is assigned.
 */
package com.solnedex.workbench.business.mettingddata;

import com.solnedex.workbenck.data.common.pojo.HYXX_RYXXEntity;

import java.util.ArrayList;

public class Group {

    public String title;
    public ArrayList<HYXX_RYXXEntity> groupMembers;
}
