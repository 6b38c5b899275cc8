package com.belrebex.qoffice.biz.contacts.data;

import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.core.eventbus.EventQueryOrgItems;
import com.belrebex.core.utils.DataCallback;
import com.belrebex.core.utils.DataCallback;
import com.belrebex.protocol.contacts.UserOrgDepartment;
import com.belrebex.qoffice.biz.contacts.addressbook.ContactsLoader;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.Contacts;
import com.belrebex.qoffice.biz.contacts.model.OrgAndBranchVO;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import io.reactivex.Completable;
import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The organisations' contacts: sync with the server, the local structure, frequent departments, administrators, activation and SMS. */
public interface IContactManager {
    void syncContacts(boolean force, DataCallback callback);

    boolean hasNew();

    void doSync(boolean force) throws Exception;

    List<OrganizationVo> getMyOrg();

    List<OrgAndBranchVO> getOrgStruct();

    void updataOrgName(long orgId, String orgName);

    void addMyDepartment(List<BranchVo> myDepartmentList);

    boolean isFreDepart(long orgId, long departId);

    void addFreDepart(BranchVo branchVo, DataCallback<Long> callback);

    void async_checkUserFrequentOrgDepartment(DataCallback<Long> callback);

    void async_setUserFrequentOrgDepartment(UserOrgDepartment userOrgDepartment, DataCallback<Long> callback);

    boolean checkIsMyDepartment(long orgId, long departmentId, String uid);

    void removeFreDepart(BranchVo branchVo, boolean isPost, DataCallback<Long> callback);

    boolean isUpToMaxSize(long orgId, long departId);

    void updateFreDepart(List<OrgAndBranchVO> orgVos);

    List getFreqDepartList();

    void querySingleBranchUser(Map<BranchVo, List<UserVo>> branchUserList, List<UserVo> users, long organizationId, BranchVo branchVo);

    void queryAllBranchUser(Map<Long, List<UserVo>> branchUserList, boolean single, long organizationId, List<Long> branchIds);

    void queryBranchByParentId(long orgId, long parentId, DataCallback<List<BranchVo>> callback);

    void queryBranchByIds(long orgId, ArrayList<Long> departIds, DataCallback<List<BranchVo>> callback);

    void queryOrgItems(long orgId, List<Long> id, DataCallback<EventQueryOrgItems> callback);

    void queryOrgItems(long orgId, long parentId, DataCallback<EventQueryOrgItems> callback);

    void queryFreqOrgItems(List<UserOrgDepartment> userOrgDepartments);

    LinkedHashMap<String, List<UserVo>> getPersonDetail(long uid);

    Map<String, List<UserVo>> getPersonDetail(String mobile);

    boolean getPersonDetail(List<UserVo> userVos, String mobile);

    Observable<List<UserVo>> getPersonDetail(String fromUid, String mobile);

    boolean getPersonDetail(List<UserVo> userVos, long uid);

    LinkedHashMap<String, List<UserVo>> getPersonDetail(List<UserVo> userVos);

    void endTask();

    void hasLongin(long uid, DataCallback<Boolean> callback);

    void sendInstallSms(long uid, String smsBody, String mobile, DataCallback<Void> callback);

    void getInstallSms(String mobile, DataCallback<String> callback);

    void recycle();

    void getUnactivatedUser(List<UserVo> userVos, DataCallback<List<UserVo>> callback);

    ArrayList<UserVo> getContactsAndFriend(List<Long> userIds);

    void getUnActiveUser(long orgId, long[] ids, DataCallback<List<UserVo>> callback);

    List<UserVo> queryMailUsersByUids(List<String> uids);

    Observable<Long> queryUserCount(long orgId, boolean distinctUsers);

    void storeOrgAdminInfoFormNet();

    List<BranchVo> queryMyDepartments(long orgId, long targetUid);

    boolean isMyDepartment(long orgId, long deptId, long targetUid);

    Observable<List<Integer>> getMyOrgRole(long orgId);

    Observable<List<Long>> getMyDepart(long orgId);

    Observable<List<AdminInfo>> getAllAdminInfosByOrgId(long orgId);

    Observable<List<UserVo>> getAllOrgAdminsByOrgId(long orgId, int limit);

    Observable<List<UserVo>> getOrgAdminsByOrgId(long orgId, int limit);

    Completable recommendAdmin(String newAdminId, long orgId, String recommendReason);

    Completable addOrgAdmin(long orgId, String uid, String phone, String remark, int types, boolean admissionOfFree);

    Observable<List<UserVo>> getDeptAdminsByDeptId(long orgId, long deptId, int limit);

    Observable<List<UserVo>> getDeptAdminsByDeptIds(long orgId, List<Long> deptIds, int limit);

    Completable recommendDeptAdmin(String newAdminId, long orgId, long depatId, String recommendReason);

    Completable applyDeptAdmin(long orgId, long deptId, String reason);

    Observable<List<Contacts>> getPhoneContacts(ContactsLoader.LoaderType loaderType);

    void modifyName(String name, DataCallback<Void> callback);

    Observable<Boolean> modifyEmail(long orgId, String email);

    Observable<UserVo> getMyInfo(long uid);

    boolean atDeptAdminScope(Long orgId, Long deptId, List<Long> deptIds);

    Observable<String> getOrgAddress(long orgId);

    Observable<UserVo> getUserInfoForCard(String mobile);

    Observable<List<UserVo>> getAdminByRole(long orgId, int role, boolean isRemovePublic, int limit);

    Completable delAdmin(long orgId, ArrayList<String> deleteuids, int role);

    Observable<AdminInfo> addAdmins(long selectAdminOrgId, List<AdminInfo> list, boolean isForcePublic);

    Completable checkPhone(ArrayList<Long> orgIds, String uid, String mobile, String remark);

    int getEnterpriseType(long orgId);

    Completable recommendPeople(long applyOrgId, long depatId, String depatName, String mobile, String name, String job, String reason);

    Observable<Integer> getAdminStatus(long orgId);

    /** A priority contact (one of the user's frequent contacts) is notified even in a muted group. */
    default boolean isPriorityContact(String uid) {
        return ServiceLocator.getInstance().getFrequentContactsManager().isFrequent(uid);
    }
}
