package com.belrebex.qoffice.biz.contacts.data;

import com.belrebex.core.utils.DataCallback;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import io.reactivex.Observable;
import java.util.List;

/** The user's chat groups: from the server, cached and stored. */
public interface IGroupManager {
    void removeFromCache(long cid);

    List<GroupVo> getGroups();

    GroupVo getSecurityGroup(String uid);

    Observable<List<GroupVo>> getGroupFromCache();

    Observable<List<GroupVo>> getOrgGroupFromCache(long orgId);

    Observable<List<GroupVo>> getGroupsFromNet(boolean clearData);

    void getBasicInfo(long tid, String uid, String token, DataCallback<GroupVo> callback);

    GroupVo getGroup(long id);

    GroupVo isExists(long orgId, long departmentId);

    void clear();
}
