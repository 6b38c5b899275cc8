package com.belrebex.qoffice.biz.contacts.data;

import com.belrebex.core.eventbus.EventQueryOrgItems;
import com.belrebex.core.utils.DataCallback;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import java.util.List;
import java.util.Map;

/** The contacts of organisations shared with the user: sync with the server and the local structure. */
public interface IShareContactManager {
    void doAsync();

    void queryOrgItems(long orgId, long departmentId, DataCallback<EventQueryOrgItems> callback);

    void querySingleBranchUser(Map<BranchVo, List<UserVo>> map, List<UserVo> users, long orgId, BranchVo rootBranchVo);

    void queryAllBranchUser(Map<Long, List<UserVo>> map, boolean userFlag, long orgId, List<Long> branchIds);
}
