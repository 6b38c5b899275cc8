/*
 * Gives other modules login state, the current organization and department data through the
 * router's contact service. It translates the org manager's OrganizationVo and BranchVo objects
 * into the router-level OrgInfo and DepartmentInfo. The class keeps no state of its own, so each
 * call reads LoginDataManager, preferences or the org manager afresh.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import com.belrebex.component.util.StringUtils;
import com.belrebex.core.utils.PreferenceUtil;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.router.BaseRouterService;
import com.belrebex.router.ContactRouter;
import com.belrebex.router.RouterService;
import com.belrebex.router.model.DepartmentInfo;
import com.belrebex.router.model.OrgInfo;

import java.util.ArrayList;
import java.util.List;

public class PublicContactManager extends BaseRouterService implements ContactRouter.ContactService {


    @Override
    public boolean isLogin() {
        return LoginDataManager.getInstance().isLogin();
    }

    @Override
    public long getCurrentOrgId() {
        return LoginDataManager.getInstance().getCurrentOrgId();
    }

    @Override
    public OrgInfo getCurrentOrgInfo() {

        List<OrganizationVo> orgs = ServiceLocator.getInstance().getOrgManager().getMyOrg();
        // The stored value is -1 when no current org is saved. In that case the first org in the
        // list is returned. For example, with orgs [7, 9] and no stored id, the result is org 7.
        long currentOrgId = PreferenceUtil.getUserPrefs().getLong("current_orgid", -1L);
        if (orgs != null && orgs.size() > 0) {
            for (OrganizationVo vo : orgs) {
                if (currentOrgId == -1 || vo.id == currentOrgId) {
                    return new OrgInfo(vo.id, vo.name, vo.avatar);
                }
            }
        }
        // Returns an OrgInfo built with no arguments when the list is empty or no org matches the
        // stored id.
        return new OrgInfo();
    }

    @Override
    public String getOrgAvatar(long orgId) {
        List<OrganizationVo> orgs = ServiceLocator.getInstance().getOrgManager().getMyOrg();
        if (orgs != null && orgs.size() > 0) {
            for (OrganizationVo vo : orgs) {
                // An org with a matching id but an empty avatar is skipped. If no org qualifies,
                // the method returns "".
                if (orgId == vo.id && !StringUtils.isEmpty(vo.avatar)) {
                    return vo.avatar;
                }
            }
        }
        return "";
    }

    @Override
    public List<DepartmentInfo> queryMyDepartments(long orgId, long parentId) {
        List<BranchVo> branchVos = ServiceLocator.getInstance().getOrgManager().queryMyDepartments(orgId, parentId);
        List<DepartmentInfo> vos = new ArrayList<>();
        // Builds one DepartmentInfo per branch, in the order the org manager returns them.
        for (BranchVo branchVo : branchVos) {
            vos.add(new DepartmentInfo(branchVo.orgId, branchVo.departmentId, branchVo.name));
        }
        return vos;
    }

    @Override
    public Class<? extends RouterService> getClazz() {
        // The router registers this implementation under the ContactService interface.
        return ContactRouter.ContactService.class;
    }
}
