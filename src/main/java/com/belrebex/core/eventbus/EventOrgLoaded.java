package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.contacts.model.OrgAndBranchVO;

import java.util.List;

/** The organisations were loaded from the server (or their loading failed). */
public class EventOrgLoaded {
    public boolean isSuccess = true;
    public List<OrgAndBranchVO> orgList;
}
