package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.contacts.model.BranchVo;

/**
 * A department was picked in search: branchVo to open it, or selectBranch with isAdd to add it
 * to or drop it from the selection.
 */
public class EventSelectPerson {

    public BranchVo branchVo;

    public BranchVo selectBranch;

    public boolean isAdd;
}
