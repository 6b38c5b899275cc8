package com.belrebex.router;

import com.belrebex.router.model.DepartmentInfo;
import com.belrebex.router.model.OrgInfo;
import com.belrebex.router.model.SNSearchItem;

import java.util.List;

import io.reactivex.Observable;

/**
 * The contacts module's router services: the login and organisation state, and contact search.
 */
public interface ContactRouter {

    interface ContactService extends RouterServices.UserService {

        long getCurrentOrgId();

        OrgInfo getCurrentOrgInfo();

        String getOrgAvatar(long orgId);

        List<DepartmentInfo> queryMyDepartments(long orgId, long parentId);
    }

    interface SearchService extends RouterService {

        Observable<List<SNSearchItem>> searchSNSearchItem(String keyword);

        Observable<List<SNSearchItem>> searchPhone(String keyword);
    }
}
