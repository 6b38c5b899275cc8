package com.belrebex.qoffice.common;

import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;

import java.util.List;

/** The user's organisations as loaded from the local database. */
public interface OrgManager {
    List<OrganizationVo> getMyOrg();

    List<BranchVo> queryMyDepartments(long orgId, long parentId);

    void reload();
}
