package com.belrebex.qoffice.biz.contacts.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** An organisation with the user's own departments in it. */
public class OrgAndBranchVO implements Serializable {
    public OrganizationVo organizationVo;
    public List<BranchVo> branchVos = new ArrayList<>();
}
