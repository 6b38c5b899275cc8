package com.belrebex.qoffice.common;

import com.belrebex.core.db.DatabaseManager;
import com.belrebex.qoffice.biz.contacts.data.impl.OrgHelper;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;

import java.util.ArrayList;
import java.util.List;

/** The user's organisations as loaded from the local database. */
public class OrgManager {

    public List<OrganizationVo> getMyOrg() {
        return OrgHelper.getInstance().getOrgList();
    }

    /** The departments right under parentId (0: the organisation's top); never null. */
    public List<BranchVo> queryMyDepartments(long orgId, long parentId) {
        List<BranchVo> list = DatabaseManager.getInstance().getOrgStorage().queryBranchVosByParentId(orgId, parentId);
        return list == null ? new ArrayList<BranchVo>() : list;
    }

    /** The organisations that a sync found become the cached ones. */
    public void reload() {
        OrgHelper.getInstance().updateOrgIds(LoginDataManager.getInstance().getOrgIds());
        OrgHelper.getInstance().updateOrgList();
    }
}
