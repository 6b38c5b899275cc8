/*
 * Wraps blocking protocol client calls in RxJava sources for organisation and department admins,
 * invitation SMS, phone checks, join recommendations and personal settings. Nothing runs until a
 * subscriber subscribes, and the work then runs inside subscribe on the subscriber's thread. Each
 * source first checks connectivity, then calls the client. A return code of 0 becomes onComplete
 * or onNext plus onComplete, and any other code becomes onError with AceException carrying that
 * code. Methods that use the emitter-taking connectivity check emit nothing themselves when it
 * fails, whereas the others emit NetworkConnectionException.
 */
package com.belrebex.qoffice.biz.contacts.data;

import com.belrebex.component.aace.model.ExtraResult;
import com.belrebex.component.aace.model.MutableBoolean;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.BaseManager;
import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.exception.AdminExistException;
import com.belrebex.core.exception.NetworkConnectionException;
import com.belrebex.protocol.clientsms.ClientSmsClient;
import com.belrebex.protocol.orgadmin.AdminCacheInfo;
import com.belrebex.protocol.orgadmin.ClientOrgAdminClient;
import com.belrebex.protocol.orgadminapplycenter.OAApplyUserInfo;
import com.belrebex.protocol.orgadminapplycenter.OrgAdminApplyCenterClient;
import com.belrebex.protocol.orgjoinapply.JoinOrgApplyInfo;
import com.belrebex.protocol.orgjoinapply.OrgJoinApplyClient;
import com.belrebex.protocol.userstoragecenter.PersonalSetting;
import com.belrebex.protocol.userstoragecenter.UserStorageCenterClient;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.uban.AppConfig;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.functions.Function;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ContactClientWrapper extends BaseManager{

    /**
     * Shared instance, created lazily on the first getInstance call and returned by every later
     * call.
     */
    private static ContactClientWrapper instance;

    private ContactClientWrapper(){}

    public static ContactClientWrapper getInstance() {
        if (instance == null){
            instance = new ContactClientWrapper();
        }
        return instance;
    }

    /**
     * 添加单个角色的管理员
     * @param orgId
     * @param uid
     * @param mobile
     * @param name
     * @param role
     * @param create
     */
    public Completable addAdmin(final long orgId, final String uid, final String mobile, final String name, final int role, final boolean create){
        // Builds an AdminInfo holding a one-element role list and delegates to the Observable
        // overload, passing create as its important flag. fromObservable ignores the emitted
        // AdminInfo and keeps only completion or error.
        AdminInfo adminInfo = new AdminInfo();
        ArrayList<Integer> roles = new ArrayList<>();
        roles.add(role);
        adminInfo.setRoles(roles);
        adminInfo.setMobile(mobile);
        adminInfo.setUid(uid);
        adminInfo.setUserName(name);
        return Completable.fromObservable(addAdmin(orgId, adminInfo, create));
    }

    /**
     * 添加管理员，成功后发出传入的 adminInfo
     * @param orgId
     * @param adminInfo
     * @param important
     */
    public Observable<AdminInfo> addAdmin(final long orgId, final AdminInfo adminInfo, final boolean important){
        // The wrapped call runs once per subscription, so subscribing twice sends the add request
        // twice.
        return Observable.create(new ObservableOnSubscribe<AdminInfo>() {
            @Override
            public void subscribe(ObservableEmitter<AdminInfo> emitter) throws Exception {
                // When this check fails, this block emits nothing itself, so any terminal event
                // comes from the check.
                if (isThereInternetConnection(emitter)){
                    AdminCacheInfo info = new AdminCacheInfo();
                    ArrayList<Integer> roles = new ArrayList<>();
                    // The roles are copied into a new list for AdminCacheInfo instead of passing
                    // adminInfo's list object.
                    roles.addAll(adminInfo.getRoles());
                    info.setRoles(roles);
                    info.setMobile(adminInfo.getMobile());
                    info.setUid(adminInfo.getUid());
                    info.setUsername(adminInfo.getUserName());
                    // The logged-in user is recorded as the creator of the admin entry.
                    info.setCreateUser(LoginDataManager.getInstance().getUserId());
                    int result = ClientOrgAdminClient.get().addOrgAdmin(orgId, info, important);
                    if (result == 0) {
                        // Emits the same adminInfo that was passed in, which lets addAdmins report
                        // which admins were added.
                        emitter.onNext(adminInfo);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new AceException(result));
                    }
                }
            }
        });
    }

    /**
     * 申请管理员，返回0代表申请成功，管理员已存在时以 AdminExistException 结束
     * @param orgId
     * @param reason
     * @param applyUserInfo
     */
    public Completable applyAdmin(final long orgId, final String reason, final OAApplyUserInfo applyUserInfo) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                if (isThereInternetConnection()) {
                    // Out parameter filled by the client: a zero result with this flag set means
                    // an admin already exists.
                    MutableBoolean adminExist = new MutableBoolean(false);
                    int result = OrgAdminApplyCenterClient.get().apply(orgId, reason, applyUserInfo, adminExist);
                    // Success needs both a zero code and an unset adminExist; for example, code 0
                    // with adminExist true ends in AdminExistException, not onComplete.
                    if (result == 0){
                        if (adminExist.getValue()){
                            emitter.onError(new AdminExistException());
                        }else {
                            emitter.onComplete();
                        }
                    }else{
                        emitter.onError(new AceException(result));
                    }
                }else {
                    // The no-argument check only returns a boolean, so the network error is
                    // emitted here.
                    emitter.onError(new NetworkConnectionException());
                }

            }
        });
    }

    /**
     * 推荐管理员，返回0代表推荐成功，管理员已存在时以 AdminExistException 结束
     * @param reason
     * @param applyUserInfo
     * @param orgId
     * @param recommondUid
     * @param recommondUserInfo
     */
    public Completable recommendAdmin(final String reason, final OAApplyUserInfo applyUserInfo, final long orgId, final String recommondUid, final OAApplyUserInfo recommondUserInfo) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                if (isThereInternetConnection()) {
                    MutableBoolean adminExist = new MutableBoolean(false);
                    // Same outcome mapping as applyAdmin: a nonzero code gives AceException, code
                    // 0 with adminExist set gives AdminExistException, and otherwise the source
                    // completes.
                    int result = OrgAdminApplyCenterClient.get().recommond(reason, applyUserInfo, orgId, recommondUid, recommondUserInfo, adminExist);
                    if (result == 0){
                        if (adminExist.getValue()){
                            emitter.onError(new AdminExistException());
                        }else {
                            emitter.onComplete();
                        }
                    }else{
                        emitter.onError(new AceException(result));
                    }
                }else {
                    emitter.onError(new NetworkConnectionException());
                }

            }
        });
    }

    /**
     * 根据机构id 发送激活短信
     * @param orgId
     */
    public Completable sendActiveSmsByOrgId(final long orgId) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                if (isThereInternetConnection()) {
                    // The app type from AppConfig is sent with the org id, so the request carries
                    // the app type for this build.
                    int result = ClientSmsClient.get().sendActiveSmsByOrgId(orgId, AppConfig.APP_TYPE);
                    if (result == 0) {
                        emitter.onComplete();
                    } else {
                        emitter.onError(new AceException(result));
                    }
                } else {
                    emitter.onError(new NetworkConnectionException());
                }

            }
        });
    }


    /**
     * 发送邀请短信到某人
     *
     * @param mobile
     * @param orgId
     */
    public Completable sendActiveSmsByMobile(final long orgId, final String mobile) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                if (isThereInternetConnection()) {
                    // The client takes mobile before orgId, the reverse of this method's parameter
                    // order.
                    int result = ClientSmsClient.get().sendActiveSmsByMobile(mobile, orgId, AppConfig.APP_TYPE);
                    if (result == 0){
                        emitter.onComplete();
                    }else{
                        emitter.onError(new AceException(result));
                    }
                }else {
                    emitter.onError(new NetworkConnectionException());
                }

            }
        });
    }

    /**
     * 获取机构管理员信息
     *
     * @param orgIds 机构ID数组
     */
    public Observable<TreeMap<Long, ArrayList<AdminCacheInfo>>> getOrgAdminInfo(final ArrayList<Long> orgIds) {
        return Observable.create(new ObservableOnSubscribe<TreeMap<Long, ArrayList<AdminCacheInfo>>>() {
            @Override
            public void subscribe(ObservableEmitter<TreeMap<Long, ArrayList<AdminCacheInfo>>> emitter) throws Exception {
                if (isThereInternetConnection()) {
                    // Filled by the client and keyed by org id, so the map emitted on success
                    // iterates in ascending org id order.
                    TreeMap<Long, ArrayList<AdminCacheInfo>> adminInfos = new TreeMap<>();
                    int result = ClientOrgAdminClient.get().getOrgAdminInfo(orgIds, true, adminInfos);
                    if (result == 0) {
                        emitter.onNext(adminInfos);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new AceException(result));
                    }
                } else {
                    emitter.onError(new NetworkConnectionException());
                }
            }
        });
    }


    /**
     * 申请部门管理员
     *
     * @param orgId
     * @param deptId
     * @param reason
     * @param applyUserInfo
     */
    public Completable applyDeptAdmin(final long orgId, final long deptId, final String reason, final OAApplyUserInfo applyUserInfo) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                if (isThereInternetConnection()) {
                    MutableBoolean result = new MutableBoolean(false);
                    // The out flag is named result and the return code is i here, but the mapping
                    // matches applyAdmin: a nonzero i gives AceException, and a set flag gives
                    // AdminExistException.
                    int i = OrgAdminApplyCenterClient.get().applyDepartHead(orgId, reason, applyUserInfo, deptId, result);
                    if (i == 0){
                        if (result.getValue()){
                            emitter.onError(new AdminExistException());
                        }else {
                            emitter.onComplete();
                        }
                    }else{
                        emitter.onError(new AceException(i));
                    }
                }else {
                    emitter.onError(new NetworkConnectionException());
                }

            }
        });
    }


    /**
     * 推荐部门管理员，返回0代表推荐成功，管理员已存在时以 AdminExistException 结束
     * @param reason
     * @param applyUserInfo
     * @param orgId
     * @param deptId
     * @param recommondUid
     * @param recommondUserInfo
     */
    public Completable recommendDeptAdmin(final String reason, final OAApplyUserInfo applyUserInfo, final long orgId, final long deptId, final String recommondUid, final OAApplyUserInfo recommondUserInfo) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                if (isThereInternetConnection()) {
                    MutableBoolean adminExist = new MutableBoolean(false);
                    // deptId is passed after the recommended user's info, and the outcome is
                    // mapped the same way as in recommendAdmin.
                    int result = OrgAdminApplyCenterClient.get().recommondDepartHead(reason, applyUserInfo, orgId, recommondUid, recommondUserInfo, deptId, adminExist);
                    if (result == 0){
                        if (adminExist.getValue()){
                            emitter.onError(new AdminExistException());
                        }else {
                            emitter.onComplete();
                        }
                    }else{
                        emitter.onError(new AceException(result));
                    }
                }else {
                    emitter.onError(new NetworkConnectionException());
                }

            }
        });
    }



    /**
     * 根据机构id、用户uid 列表和角色删除管理员
     *
     * @param orgId
     * @param uids
     * @param role
     */
    public Completable delAdmin(final long orgId, final ArrayList<String> uids, final int role){
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                if (isThereInternetConnection(emitter)){
                    // One request removes the given role from every uid in the list, and any
                    // nonzero code fails the whole call.
                    int result = ClientOrgAdminClient.get().delOrgAdminRole(orgId, uids, role);
                    if (result == 0){
                        emitter.onComplete();
                    }else {
                        emitter.onError(new AceException(result));
                    }
                }
            }
        });

    }

    /**
     * 逐个添加列表中的管理员
     * @param orgId
     * @param adminInfoList
     * @param ifFirmAdmin
     */
    public Observable<AdminInfo> addAdmins(final long orgId, final List<AdminInfo> adminInfoList, final boolean ifFirmAdmin) {
        // The list is copied into an array for fromArray, and each element becomes an addAdmin
        // subscription through flatMap. An empty list completes at once with no items. The merged
        // stream emits each admin that was added, and an error from any inner addAdmin ends it
        // with that error.
        final AdminInfo[] infoLitArray = new AdminInfo[adminInfoList.size()];
        adminInfoList.toArray(infoLitArray);
        return Observable.fromArray(infoLitArray)
                .flatMap(new Function<AdminInfo, ObservableSource<AdminInfo>>() {
                    @Override
                    public ObservableSource<AdminInfo> apply(AdminInfo adminInfo) throws Exception {
                        return addAdmin(orgId, adminInfo, ifFirmAdmin);
                    }
                });

    }

    /**
     * 校验用户手机号
     * @param uids 需要验证的用户uid
     * @param mobile 手机号
     * @param extPhone 拓展号码
     * @param trust
     * @param ticket
     * @param enterpriseName 企业名字
     */
    public Completable checkPhone(final ArrayList<Long> uids, final String mobile, final String extPhone, final String trust, final String ticket, final String enterpriseName) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                if (isThereInternetConnection(emitter)){
                    // The whole check passes or fails on one return code from the server, and no
                    // per-user result is exposed.
                    int result = UserStorageCenterClient.get().checkUserMobile(uids, mobile, extPhone, trust, ticket, enterpriseName);
                    if (result == 0){
                        emitter.onComplete();
                    }else {
                        emitter.onError(new AceException(result));
                    }
                }
            }
        });
    }

    /**
     * 推荐用户加入机构
     * @param orgId
     * @param joinOrgApplyInfo
     */
    public Completable recommendPeople(final long orgId, final JoinOrgApplyInfo joinOrgApplyInfo) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                if (isThereInternetConnection(emitter)){
                    // The recommender is the logged-in user, looked up in the local contact
                    // database for this org. Long.valueOf throws if the id is not numeric, and
                    // RxJava turns that exception into onError.
                    String recommendUid = LoginDataManager.getInstance().getUserId();
                    UserVo userVo = DatabaseManager.getInstance().getContactManager().getUserInfo(orgId, Long.valueOf(recommendUid));
                    if (userVo != null) {
                        joinOrgApplyInfo.setRecommendUid(recommendUid);
                        joinOrgApplyInfo.setRecommendName(userVo.name);
                        // A department id of 0 makes the organisation name serve as the
                        // recommender's department name.
                        if (userVo.departmentId == 0) {
                            joinOrgApplyInfo.setRecommendDeptName(LoginDataManager.getInstance().getOrgName(orgId));
                        } else {
                            // Department names are joined in list order, so ["Sales", "East"]
                            // gives "Sales/East". A null or empty list leaves the name as "".
                            List<BranchVo> branchVos = DatabaseManager.getInstance().getContactManager().getAllUserDept(orgId, recommendUid);
                            // 部门名称以 "/" 连接
                            String srcDeptName = "";
                            if (CollectionUtils.isNotEmpty(branchVos)) {
                                for (int i = 0; i < branchVos.size(); i++) {
                                    // Only the last name is appended without a trailing "/".
                                    if (i >= branchVos.size() - 1) {
                                        srcDeptName = srcDeptName + branchVos.get(i).name;
                                    } else {
                                        srcDeptName = srcDeptName + branchVos.get(i).name + "/";
                                    }
                                }
                            }
                            joinOrgApplyInfo.setRecommendDeptName(srcDeptName);
                        }

                        joinOrgApplyInfo.setRecommendJob(userVo.title);
                        // The request is sent only after the recommender's id, name, department
                        // and job title have been written into joinOrgApplyInfo.
                        int result = OrgJoinApplyClient.get().recommend(orgId, joinOrgApplyInfo);
                        if (result == 0){
                            emitter.onComplete();
                        }else {
                            emitter.onError(new AceException(result));
                        }
                    }else{
                        // With no local record for the logged-in user, nothing is sent and the
                        // source fails with this exception.
                        emitter.onError(new NullPointerException("userVo is null"));
                    }
                }
            }
        });
    }

    /**
     * 设置是否显示机构信息
     * @param ifDisplayOrgInfo
     */
    public Completable setPersonalSetting(final boolean ifDisplayOrgInfo) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                if (isThereInternetConnection(emitter)){
                    // The request carries only the display-organisation-info flag.
                    PersonalSetting page = new PersonalSetting();
                    page.setIfDisplayOrgInfo(ifDisplayOrgInfo);
                    ExtraResult aExt = new ExtraResult();
                    int result = UserStorageCenterClient.get().setPersonalSetting(page, aExt);
                    if (result == 0){
                        emitter.onComplete();
                    }else {
                        emitter.onError(new AceException(result));
                    }
                }

            }
        });

    }



    /**
     * Fetches the display-organisation-info flag for the request whose first argument is 0. The
     * page is preset to false, and after a zero code the value read back from the page is emitted.
     */
    public Observable<Boolean> getSelfPersonalSetting(){
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                if (isThereInternetConnection(emitter)){
                    PersonalSetting page = new PersonalSetting();
                    page.setIfDisplayOrgInfo(false);
                    ExtraResult aExt = new ExtraResult();
                    int result = UserStorageCenterClient.get().getPersonalSetting(0, page, aExt);
                    if (result == 0){
                        emitter.onNext(page.getIfDisplayOrgInfo());
                        emitter.onComplete();
                    }else {
                        emitter.onError(new AceException(result));
                    }
                }
            }
        });

    }

    /**
     * 批量获取用户userids 的个人配置
     * @param userids
     */
    public Observable<Map<String, Boolean>> getPersonalSettingBatch(final ArrayList<String> userids) {
        return Observable.create(new ObservableOnSubscribe<Map<String, Boolean>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, Boolean>> emitter) throws Exception {
                if (isThereInternetConnection(emitter)){
                    PersonalSetting page = new PersonalSetting();
                    TreeMap<String, PersonalSetting> personalSettings = new TreeMap<>();
                    Map<String, Boolean> result = new HashMap<>();
                    int resultInt = UserStorageCenterClient.get().getPersonalSettingBatch(userids, personalSettings);
                    if (resultInt == 0){
                        // Each returned setting is reduced to its display flag, keyed by user id,
                        // and users missing from the client's map are missing from the result.
                        Set<String> keys = personalSettings.keySet();
                        for (String key : keys) {
                            result.put(key, personalSettings.get(key).getIfDisplayOrgInfo());
                        }
                        emitter.onNext(result);
                        emitter.onComplete();
                    }else {
                        emitter.onError(new AceException(resultInt));
                    }
                }

            }
        });

    }




}
