package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.contacts.model.OrgAndBranchVO;

import java.util.List;

/** The organisations changed on the server and were stored again. */
public class EventOrgUpdated {
    public List<OrgAndBranchVO> orgList;
}
