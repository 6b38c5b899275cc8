/*
 * Runs the app's combined search: one query goes out to per-category searchers (users, shared
 * users, friends, departments, groups, chat messages, phone contacts, rolodex cards, service
 * phones, apps, open accounts), and their results are merged into one flat list of ViewItem rows.
 * Each private worker wraps a single searcher call in an Observable that emits exactly one list
 * and then completes, turning a thrown error or a null result into an empty list. The public
 * multi-category methods zip these workers and lay out each non-empty category as a header row
 * (type 0), its capped items and a footer row whose type marks the category, then deliver the list
 * on the result scheduler. The searchAll* methods instead take one searcher's full result, usually
 * passed through AddTitleItem to prepend a header. clearSearchContext calls clear on both
 * UserSearchManager instances.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import android.text.TextUtils;

import com.belrebex.base.R;
import com.belrebex.component.AppContextHolder;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.utils.DataCallback;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.mail.manager.search.RecentMailContactSearchManager;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.appcenter.data.AppCenterSearchManager;
import com.belrebex.qoffice.biz.contacts.data.ISearchManager;
import com.belrebex.qoffice.biz.contacts.model.CloudContactVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.search.ViewItem;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.openaccount.data.impl.OpenAccountSearchManager;
import com.belrebex.qoffice.biz.rolodex.data.impl.RolodexSearchManager;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/***
 * 所有搜索相关的管理类
 */

public class SearchManager implements ISearchManager {
    //单个分类的默认取值数
    private static final int DEFAULT_COUNT = 6;
    //所有的分类的最大取值数
    private static final int USER_MAX__COUNT = 200;

    //联系人搜索
    private UserSearchManager userSearchManager;
    /**
     * A second UserSearchManager, separate from userSearchManager. Every call to it here passes
     * the shared flag as true, and clearSearchContext clears it along with the first.
     */
    private UserSearchManager shareUserSearchManager;
    //群组搜索
    private GroupSearchManager groupSearchManager;
    //移动的通讯录(手机联系人)搜索
    private MobileSearchManager mobileSearchManager;
    //服务电话搜索
    private PublicPhoneSearchManager publicPhoneSearchManager;
    //单聊内容搜索
    private SingleMessageSearchManager singleMessageSearchManager;
    //群聊内容搜索
    private GroupMessageSearchManager groupMessageSearchManager;
    //名片搜索
    private RolodexSearchManager rolodexSearchManager;
    //部门搜索
    private DepartmentSearchManager departmentSearchManager;
    //最近邮箱联系人搜索
    private RecentMailContactSearchManager recentMailContactSearchManager;
    //我的好友搜索
    private FriendSearchManager friendSearchManager;
    /**
     * Used only by searchAllMobileForCy, which hands it the caller's callback with no header
     * wrapping.
     */
    private MatchContactsSearchManager contactsSearchManager;
    /**
     * Backs the app worker in searchAll (summary mode, needShowAll false) and searchApp for the
     * full list.
     */
    private AppCenterSearchManager appCenterSearchManager;
    // 企业开放账号搜索
    private OpenAccountSearchManager openAccountManager;

    /**
     * Returns the same instance that searchAllMessage and searchAllGroupMessage query, so callers
     * share its state.
     */
    public GroupMessageSearchManager getGroupMessageSearchManager() {
        return groupMessageSearchManager;
    }

    /**
     * Returns the same instance that searchAllMessage and searchAllSingleMessage query.
     */
    public SingleMessageSearchManager getSingleMessageSearchManager() {
        return singleMessageSearchManager;
    }

    /**
     * Every field is still null when the constructor body runs, so each check passes and each
     * searcher is built exactly once per SearchManager. The rest of the class dereferences these
     * fields without null checks, except clearSearchContext.
     */
    public SearchManager() {
        if (userSearchManager == null) {
            userSearchManager = new UserSearchManager();
        }

        // Built as its own instance, so shared-user searches never run on the same
        // UserSearchManager as personal-user searches.
        if (shareUserSearchManager == null) {
            shareUserSearchManager = new UserSearchManager();
        }

        if (groupSearchManager == null) {
            groupSearchManager = new GroupSearchManager();
        }

        if (mobileSearchManager == null) {
            mobileSearchManager = new MobileSearchManager();
        }

        if (publicPhoneSearchManager == null) {
            publicPhoneSearchManager = new PublicPhoneSearchManager();
        }

        if (singleMessageSearchManager == null) {
            singleMessageSearchManager = new SingleMessageSearchManager();
        }

        if (groupMessageSearchManager == null) {
            groupMessageSearchManager = new GroupMessageSearchManager();
        }

        if (rolodexSearchManager == null) {
            rolodexSearchManager = new RolodexSearchManager();
        }

        if (departmentSearchManager == null) {
            departmentSearchManager = new DepartmentSearchManager();
        }

        if (recentMailContactSearchManager == null) {
            recentMailContactSearchManager = new RecentMailContactSearchManager();
        }

        if (friendSearchManager == null) {
            friendSearchManager = new FriendSearchManager();
        }

        if (contactsSearchManager == null) {

            contactsSearchManager = new MatchContactsSearchManager();
        }

        if (appCenterSearchManager == null) {
            appCenterSearchManager = new AppCenterSearchManager();
        }

        if (openAccountManager == null) {
            openAccountManager = new OpenAccountSearchManager();
        }

    }

    /**
     * Emits one list of open-account rows for the query and completes; work is subscribed on the
     * worker scheduler. A throw from the searcher or a null result becomes an empty list, so slot
     * 0 of the zip in searchAll always receives a value.
     */
    private Observable<List<ViewItem>> getOpenAccountViewItem(final String query) {

        // The cast to ObservableOnSubscribe fixes the emitted type for the lambda, so each worker
        // can go into a List<Observable<List<ViewItem>>>.
        return Observable.create((ObservableOnSubscribe<List<ViewItem>>) e -> {
                    //获取开放账号
                    List<ViewItem> openList = null;
                    try {
                        openList = openAccountManager.searchOpenAccountItems(query);
                    } catch (Throwable throwable) {

                    }
                    // Emitting even after a failure matters: Observable.zip combines only when
                    // every source has emitted once, and a source that completes without emitting
                    // would end the zip with no merged result.
                    e.onNext(openList == null ? new ArrayList<>() : openList);
                    e.onComplete();

                }
        ).subscribeOn(RxSchedulers.workerScheduler());
    }

    /**
     * Searches personal users in the logged-in user's orgs with the shared flag false, capped at
     * maxCount. The org ids come from LoginDataManager inside the lambda, so they are read when
     * the Observable is subscribed, not when it is built.
     */
    private Observable<List<ViewItem>> getUserEntryWorker(final String query, final int maxCount) {

        return Observable.create((ObservableOnSubscribe<List<ViewItem>>) e -> {
                    //获取个人用户
                    List<Long> orgIds = LoginDataManager.getInstance().getOrgIds();

                    List<ViewItem> userList = null;
                    try {
                        // Every caller in this class passes DEFAULT_COUNT (6). That lets
                        // buildItemList see a sixth row and add the footer while still showing
                        // only five.
                        userList = userSearchManager.searchUserItems(null, orgIds, false, query, maxCount);
                    } catch (Throwable throwable) {

                    }
                    e.onNext(userList == null ? new ArrayList<>() : userList);
                    e.onComplete();

                }
        ).subscribeOn(RxSchedulers.workerScheduler());
    }

    /**
     * Only the two user searchers are cleared; the other searchers are left as they are.
     */
    public void clearSearchContext() {
        if (userSearchManager != null) {
            userSearchManager.clear();
        }

        if (shareUserSearchManager != null) {
            shareUserSearchManager.clear();
        }
    }

    /**
     * Same shape as getUserEntryWorker but for shared users: the org ids come from the share-org
     * table in DatabaseManager, the shared flag is true, and the search runs on
     * shareUserSearchManager.
     */
    private Observable<List<ViewItem>> getShareUserEntryWorker(final String query, final int maxCount) {

        return Observable.create((ObservableOnSubscribe<List<ViewItem>>) e -> {
                    //获取共享用户
                    List<Long> orgIds = DatabaseManager.getInstance().getShareOrgManager().queryOrgIds();

                    List<ViewItem> shareUserList = null;
                    try {
                        // A throw here, including one from a null or empty orgIds list inside the
                        // searcher, is caught, and an empty list is emitted.
                        shareUserList = shareUserSearchManager.searchUserItems(null, orgIds, true, query, maxCount);
                    } catch (Throwable throwable) {

                    }
                    e.onNext(shareUserList == null ? new ArrayList<>() : shareUserList);
                    e.onComplete();

                }
        ).subscribeOn(RxSchedulers.workerScheduler());
    }

    /**
     * Department search capped at DEFAULT_COUNT. Unlike the user workers, orgIds is captured when
     * the Observable is built. searchAll and searchFromSelect pass the login org ids, and
     * searchInfoForOrg passes the caller's list.
     */
    private Observable<List<ViewItem>> getDeptEntryWorker(final List<Long> orgIds, final String query) {

        return Observable.create((ObservableOnSubscribe<List<ViewItem>>) e -> {

                    List<ViewItem> deptList = null;
                    try {
                        // DEFAULT_COUNT of 6 gives buildItemList enough rows to decide whether the
                        // department footer (type 16) appears.
                        deptList = departmentSearchManager.searchDeptItems(orgIds, query, DEFAULT_COUNT);
                    } catch (Throwable throwable) {

                    }
                    e.onNext(deptList == null ? new ArrayList<>() : deptList);
                    e.onComplete();

                }
        ).subscribeOn(RxSchedulers.workerScheduler());
    }

    /**
     * Phone-contact search with no count limit. Whatever the searcher returns is passed on, and
     * capping is left to buildItemList or builtCommonItem.
     */
    private Observable<List<ViewItem>> getMobileWorker(final String query) {

        return Observable.create((ObservableOnSubscribe<List<ViewItem>>) e -> {

                    List<ViewItem> mobileItems = null;
                    try {
                        mobileItems = mobileSearchManager.searchMobileItems(query);
                    } catch (Throwable throwable) {

                    }
                    e.onNext(mobileItems == null ? new ArrayList<>() : mobileItems);
                    e.onComplete();

                }
        ).subscribeOn(RxSchedulers.workerScheduler());
    }

    /**
     * Friend search, also with no count limit. A failure or a null result yields an empty list, so
     * the friend slot of any zip is always filled.
     */
    private Observable<List<ViewItem>> getFriendWorker(final String query) {

        return Observable.create((ObservableOnSubscribe<List<ViewItem>>) e -> {

                    List<ViewItem> friendItems = null;
                    try {
                        friendItems = friendSearchManager.searchFriendItems(query);
                    } catch (Throwable throwable) {

                    }
                    e.onNext(friendItems == null ? new ArrayList<>() : friendItems);
                    e.onComplete();

                }
        ).subscribeOn(RxSchedulers.workerScheduler());
    }

    /**
     * Group search capped at DEFAULT_COUNT; a failure or null result becomes an empty list.
     */
    private Observable<List<ViewItem>> getGroupEntryWorker(final String query) {

        return Observable.create((ObservableOnSubscribe<List<ViewItem>>) e -> {

                    List<ViewItem> tribList = null;
                    try {
                        tribList = groupSearchManager.searchGroupItems(query, DEFAULT_COUNT);
                    } catch (Throwable throwable) {

                    }
                    e.onNext(tribList == null ? new ArrayList<>() : tribList);
                    e.onComplete();

                }
        ).subscribeOn(RxSchedulers.workerScheduler());
    }

    /**
     * Searches all users of the given orgs with the shared flag false and a fixed limit of 6.
     * Unlike the public searchAllUser overload, it returns an Observable for zipping;
     * searchInfoForOrg is its only caller.
     */
    private Observable<List<ViewItem>> searchAllUser(final List<Long> orgIds, final String query) {

        return Observable.create((ObservableOnSubscribe<List<ViewItem>>) e -> {

                    List<ViewItem> contactsList = null;
                    try {
                        // The literal 6 matches DEFAULT_COUNT, so buildItemList can still tell
                        // when more than five users matched.
                        contactsList = userSearchManager.searchAllUser(orgIds, false, query, 6);
                    } catch (Throwable throwable) {

                    }
                    e.onNext(contactsList == null ? new ArrayList<>() : contactsList);
                    e.onComplete();

                }
        ).subscribeOn(RxSchedulers.workerScheduler());
    }

    private Observable<List<ViewItem>> getSingleMessageEntryWorker(final String query) {

        return Observable.create((ObservableOnSubscribe<List<ViewItem>>) e -> {

                    List<ViewItem> singleMsgList = null;
                    try {
                        singleMsgList = singleMessageSearchManager.searchSingleMsgItems(query, DEFAULT_COUNT);
                    } catch (Throwable throwable) {

                    }
                    e.onNext(singleMsgList == null ? new ArrayList<>() : singleMsgList);
                    e.onComplete();

                }
        ).observeOn(RxSchedulers.workerScheduler());
    }

    private Observable<List<ViewItem>> getGroupMessageEntryWorker(final String query) {

        return Observable.create((ObservableOnSubscribe<List<ViewItem>>) e -> {

                    List<ViewItem> groupMessageList = null;
                    try {
                        groupMessageList = groupMessageSearchManager.searchGroupMsgItems(query, DEFAULT_COUNT);
                    } catch (Throwable throwable) {

                    }
                    e.onNext(groupMessageList == null ? new ArrayList<>() : groupMessageList);
                    e.onComplete();

                }
        ).observeOn(RxSchedulers.workerScheduler());
    }

    /**
     * Emits rolodex rows only when the module manager reports module "8" enabled. Otherwise, or
     * when anything throws, rolodexList stays null and an empty list is emitted. The check runs on
     * subscribe, so the module state at search time decides.
     */
    private Observable<List<ViewItem>> getRolodexEntryWorker(final String query) {

        return Observable.create((ObservableOnSubscribe<List<ViewItem>>) e -> {

                    List<ViewItem> rolodexList = null;
                    try {
                        if (ServiceLocator.getInstance().getModuleManager().isModuleEnabled("8")) {
                            rolodexList = rolodexSearchManager.searchRolodexItems(query, DEFAULT_COUNT);
                        }
                    } catch (Throwable throwable) {

                    }
                    e.onNext(rolodexList == null ? new ArrayList<>() : rolodexList);
                    e.onComplete();

                }
        ).subscribeOn(RxSchedulers.workerScheduler());
    }

    /**
     * Service-phone search capped at DEFAULT_COUNT; a failure or null result becomes an empty
     * list.
     */
    private Observable<List<ViewItem>> getPhoneEntryWorker(final String query) {

        return Observable.create((ObservableOnSubscribe<List<ViewItem>>) e -> {

                    List<ViewItem> servicePhoneList = null;
                    try {
                        servicePhoneList = publicPhoneSearchManager.searchServicePhoneItems(query, DEFAULT_COUNT);
                    } catch (Throwable throwable) {

                    }
                    e.onNext(servicePhoneList == null ? new ArrayList<>() : servicePhoneList);
                    e.onComplete();

                }
        ).subscribeOn(RxSchedulers.workerScheduler());
    }

    /**
     * With needShowAll true, the searcher's rows are wrapped by buildItemList with type -1, which
     * keeps every row after a header. With false, as searchAll passes, the raw rows are emitted
     * for buildAppItemList to lay out.
     */
    private Observable<List<ViewItem>> getAppCenterEntryWorker(final String query, final boolean needShowAll) {

        return Observable.create((ObservableOnSubscribe<List<ViewItem>>) e -> {

                    List<ViewItem> appList = null;
                    try {
                        appList = appCenterSearchManager.searchAppItems(query, needShowAll);
                    } catch (Throwable throwable) {

                    }
                    // The else-if runs only for a non-null list. An empty non-null list with
                    // needShowAll still goes through buildItemList, which returns an empty list
                    // for it, so no lone header is produced.
                    if (appList == null) {
                        appList = new ArrayList<>();
                    } else if (needShowAll) {
                        // Example: 7 apps give a header, all 7 apps, and, because the input has
                        // more than five rows, a trailing row of type -1.
                        appList = buildItemList(-1, AppContextHolder.getContext().getString(R.string.common_app), appList);
                    }
                    e.onNext(appList == null ? new ArrayList<>() : appList);
                    e.onComplete();

                }
        ).subscribeOn(RxSchedulers.workerScheduler());
    }


    /**
     * Summary search over eleven categories. The combiner reads objects by position, so the order
     * of the worklist.add calls, the lists.get indexes and the loop bound 11 must change together.
     * The merged list reaches callback once, on the result scheduler. If the zip or combiner
     * throws, the empty onError swallows it and callback is never called.
     */
    @Override
    public void searchAll(String query, final DataCallback<List<ViewItem>> callback) {
        // Index order here is the slot order the combiner relies on: 0 open accounts through 10
        // service phones.
        List<Observable<List<ViewItem>>> worklist = new ArrayList<>();
        //0.获取开放账号数据
        worklist.add(getOpenAccountViewItem(query));
        //1.获取app应用
        worklist.add(getAppCenterEntryWorker(query, false));
        //2.获取个人用户
        worklist.add(getUserEntryWorker(query, DEFAULT_COUNT));
        //3.获取共享用户
        worklist.add(getShareUserEntryWorker(query, DEFAULT_COUNT));
        //4.获取好友
        worklist.add(getFriendWorker(query));
        //5.获取机构
        worklist.add(getDeptEntryWorker(LoginDataManager.getInstance().getOrgIds(), query));
        //6.获取群组
        worklist.add(getGroupEntryWorker(query));
        //7.获取聊天记录
        worklist.add(searchAllMessage(query));
        //8.获取移动联系人
        worklist.add(getMobileWorker(query));
        //9.获取名片夹
        worklist.add(getRolodexEntryWorker(query));
        //10.获取服务电话
        worklist.add(getPhoneEntryWorker(query));

        // Each of the 11 workers emits exactly one list and completes, so zip produces exactly one
        // merged list.
        Observable.zip(worklist, objects -> {
            List<ViewItem> list = new ArrayList<>();
            // objects holds one list per worker in worklist order. The null branch only guards,
            // since every worker here emits a non-null list.
            List<List<ViewItem>> lists = new ArrayList<>(11);
            for (int i = 0; i < 11; i++) {
                Object object = objects[i];
                if (object != null) {
                    lists.add((List<ViewItem>) object);
                } else {
                    lists.add(new ArrayList<>());
                }
            }
            //开放账号结果
            list.addAll(buildItemList(28, AppContextHolder.getContext().getString(R.string.servicenostring), lists.get(0)));
            //应用结果
            list.addAll(buildAppItemList(25, AppContextHolder.getContext().getString(R.string.common_app), lists.get(1)));
            //个人用户结果
            list.addAll(buildItemList(5, AppContextHolder.getContext().getString(com.belrebex.uban.R.string.business_contacts), lists.get(2)));
            //共享用户结果
            list.addAll(buildItemList(22, AppContextHolder.getContext().getString(R.string.share_contacts), lists.get(3)));
            //好友结果
            list.addAll(buildItemList(19, AppContextHolder.getContext().getString(R.string.my_friends), lists.get(4)));
            //机构结果
            list.addAll(buildItemList(16, AppContextHolder.getContext().getString(R.string.department), lists.get(5)));
            //群组结果
            list.addAll(buildItemList(3, AppContextHolder.getContext().getString(R.string.my_trib), lists.get(6)));
            //聊天记录结果
            list.addAll(buildItemList(26, AppContextHolder.getContext().getString(R.string.chat_record), lists.get(7)));
            //移动联系人结果
            list.addAll(buildItemList(4, AppContextHolder.getContext().getString(R.string.mobile_list), lists.get(8)));
            //名片夹结果
            list.addAll(buildItemList(14, AppContextHolder.getContext().getString(R.string.single_rolex), lists.get(9)));
            //服务电话结果
            list.addAll(buildItemList(2, AppContextHolder.getContext().getString(R.string.public_service_phone), lists.get(10)));
            // Example: 8 matching users and 2 groups, with every other category empty, give
            // [header, 5 users, footer type 5, header, 2 groups]. Empty categories add nothing,
            // not even a header. Section order is fixed by the addAll calls above, not by the
            // order in which the workers finish.
            return list;
        }).observeOn(RxSchedulers.resultScheduler()).subscribeWith(new DisposableObserver<List<ViewItem>>() {
            @Override
            public void onComplete() {

            }

            // Failures end here: callback gets neither data nor an exception call.
            @Override
            public void onError(Throwable e) {

            }

            // Runs on the result scheduler, chosen by the observeOn above, so callback is invoked
            // there.
            @Override
            public void onNext(List<ViewItem> items) {
                callback.onDataReceived(items);
            }
        });
    }

    /**
     * Search for selection screens: each true flag adds one category. The combiner walks objects
     * with a running index in the same flag order as the adds, so the two blocks must stay
     * aligned. Rows go through buildItemListNew, which deduplicates and converts them through
     * builtCommonItem. If every flag is false, the worklist is empty; zip then completes without
     * emitting, and callback is not called.
     */
    @Override
    public void searchFromSelect(String query, boolean handleUser, boolean handleDept, boolean handleMobile,
                                 boolean handleRolodex, boolean needGroup, boolean needFriend, boolean needShare,
                                 final DataCallback<List<ViewItem>> callback) {
        // The order of the if-blocks below (user, dept, share, friend, mobile, rolodex, group) is
        // the order the combiner consumes.
        List<Observable<List<ViewItem>>> worklist = new ArrayList<>();
        //1.个人用户搜索
        if (handleUser) {
            worklist.add(getUserEntryWorker(query, DEFAULT_COUNT));
        }
        //2.选人需要搜索机构
        if (handleDept) {
            worklist.add(getDeptEntryWorker(LoginDataManager.getInstance().getOrgIds(), query));
        }
        //3.添加共享用户搜索
        if (needShare) {
            worklist.add(getShareUserEntryWorker(query, DEFAULT_COUNT));
        }
        //4.添加好友搜索
        if (needFriend) {
            worklist.add(getFriendWorker(query));
        }
        //5.移动通讯录搜索
        if (handleMobile) {
            worklist.add(getMobileWorker(query));
        }
        //6.名片夹搜索
        if (handleRolodex) {
            worklist.add(getRolodexEntryWorker(query));
        }
        //7.群组搜索
        if (needGroup) {
            worklist.add(getGroupEntryWorker(query));
        }

        Observable.zip(worklist, objects -> {
            List<ViewItem> list = new ArrayList<>();
            int index = 0;
            // Example: handleUser false, handleDept true, needFriend true, others false. The
            // worklist is [dept, friend], so the department block reads objects[0] and the friend
            // block reads objects[1].
            if (handleUser) {
                //1.个人用户搜索
                list.addAll(buildItemListNew(1, 5, AppContextHolder.getContext().getString(com.belrebex.uban.R.string.business_contacts),
                        (List<ViewItem>) objects[index]));
                index++;
            }
            if (handleDept) {
                //2.选人需要搜索机构
                list.addAll(buildItemListNew(15, 16, AppContextHolder.getContext().getString(R.string.department),
                        (List<ViewItem>) objects[index]));
                index++;
            }
            if (needShare) {
                //3.需要共享用户
                list.addAll(buildItemListNew(21, 22, AppContextHolder.getContext().getString(R.string.share_contacts),
                        (List<ViewItem>) objects[index]));
                index++;
            }
            if (needFriend) {
                //4.需要搜索好友
                list.addAll(buildItemListNew(18, 19, AppContextHolder.getContext().getString(R.string.my_friends),
                        (List<ViewItem>) objects[index]));
                index++;
            }
            if (handleMobile) {
                //5.移动通讯录搜索
                list.addAll(buildItemListNew(8, 4, AppContextHolder.getContext().getString(R.string.mobile_list),
                        (List<ViewItem>) objects[index]));
                index++;
            }
            if (handleRolodex) {
                //6.名片夹搜索
                list.addAll(buildItemListNew(9, 14, AppContextHolder.getContext().getString(R.string.single_rolex),
                        (List<ViewItem>) objects[index]));
                index++;
            }
            if (needGroup) {
                //7.群组搜索
                list.addAll(buildItemListNew(7, 3, AppContextHolder.getContext().getString(R.string.my_trib),
                        (List<ViewItem>) objects[index]));
                index++;
            }
            // The first buildItemListNew argument picks the filter rule in builtCommonItem (1, 15,
            // 21, 18, 8, 9, 7); the second is the footer type, matching the summary footers (5,
            // 16, 22, 19, 4, 14, 3).
            return list;
        }).observeOn(RxSchedulers.resultScheduler()).subscribeWith(new DisposableObserver<List<ViewItem>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<ViewItem> items) {
                callback.onDataReceived(items);
            }
        });
    }

    /**
     * Keeps at most six rows that pass builtCommonItem's rule for type, then puts a header first.
     * Empty input, or input where every row is filtered out, returns an empty list with no header.
     * seeMoreType is used only for the footer row.
     */
    private List<ViewItem> buildItemListNew(int type, int seeMoreType, String title, List<ViewItem> viewItems) {
        List<ViewItem> items = new ArrayList<>();
        if (viewItems.size() > 0) {
            builtCommonItem(type, 5 + 1, viewItems, items);
            if (items.size() > 0) {
                ViewItem header = new ViewItem();
                header.title = title;
                header.type = 0;
                items.add(0, header);
                // After the header the list holds at most 7. A sixth kept item only signals more
                // results: it is dropped and the footer is added. With 5 kept the size is 6 and
                // no footer is added.
                if (items.size() > 6) {
                    items.remove(items.size() - 1);
                    ViewItem footer = new ViewItem();
                    footer.type = seeMoreType;
                    items.add(footer);
                }
            }
        }
        return items;
    }

    /**
     * Copies into items the rows of viewItems that pass the rule for type, attaching a UserVo to
     * some, and stops once items holds max rows. A type with no case (for example 5 or 16) adds
     * nothing. The ViewItem objects are changed in place for types 18 and 8, and for 9 when kept.
     * cachedSet is new per call, so duplicates are removed only within one list.
     */
    private void builtCommonItem(int type, int max, List<ViewItem> viewItems, List<ViewItem> items) {

        int size = viewItems.size();
        // Holds boxed long uids for types 1, 21 and 18, and cid values for type 7. Set lookup
        // relies on equals of those boxed values.
        Set<Object> cachedSet = new HashSet<>();
        for (int i = 0; i < size; i++) {
            ViewItem viewItem = viewItems.get(i);
            switch (type) {
                // Users and shared users: the first row per userVo.uid wins, and viewItem.userVo
                // must be non-null. Example: uids 10, 11, 10, 12 keep three rows, in that order.
                case 1:
                case 21: {
                    long uid = viewItems.get(i).userVo.uid;
                    if (!cachedSet.contains(uid)) {
                        cachedSet.add(uid);
                        items.add(viewItem);
                    }
                    break;
                }
                case 18: {
                    FriendVo friendVo = viewItem.friend;
                    // Friend uids are strings, parsed to long so they share the Long set; a
                    // non-numeric uid throws NumberFormatException out of this method. Each kept
                    // friend gets a fresh UserVo filled from the friend, replacing any existing
                    // userVo.
                    long uid = Long.parseLong(friendVo.getUid());
                    if (!cachedSet.contains(uid)) {
                        cachedSet.add(uid);
                        viewItem.userVo = new UserVo();
                        viewItem.userVo.setFromFriend(friendVo);
                        items.add(viewItem);
                    }
                    break;
                }
                // Phone contacts without a phone number are skipped; there is no dedup. A new
                // UserVo is filled from the contact. If stored users share its mobile, the first
                // match's name, uid and title replace the contact's. The reassignment at 617
                // leaves the row holding this UserVo, whatever setFromContacts returned.
                case 8: {
                    if (!TextUtils.isEmpty(viewItem.mobileItemVO.getPhoneNumber())) {
                        UserVo userVo = new UserVo();
                        viewItem.userVo = userVo.setFromContacts(viewItem.mobileItemVO);
                        // One database query per kept contact, made on whatever thread runs this
                        // method.
                        List<UserVo> users = DatabaseManager.getInstance().getUserManager().queryUsersByMobile(userVo.mobile);
                        if (users != null && users.size() > 0) {
                            UserVo userVo1 = users.get(0);
                            userVo.name = userVo1.name;
                            userVo.uid = userVo1.uid;
                            userVo.title = userVo1.title;
                        }
                        viewItem.userVo = userVo;
                        items.add(viewItem);
                    }
                    break;
                }

                // Rolodex cards are kept only when conversion yields a non-empty mobile. A skipped
                // row keeps its previous userVo.
                case 9: {
                    UserVo userVo = new UserVo();
                    userVo.setFromRolodex(viewItem.searchRolodexInfo);
                    if (!TextUtils.isEmpty(userVo.mobile)) {
                        viewItem.userVo = userVo;
                        items.add(viewItem);
                    }
                    break;
                }

                // Departments pass through unchanged, with no dedup.
                case 15: {
                    items.add(viewItem);
                    break;
                }

                // Group rows with no tribItemVO are skipped, and each cid is kept once.
                case 7: {
                    if (viewItem.tribItemVO != null && !cachedSet.contains(viewItem.tribItemVO.cid)) {
                        cachedSet.add(viewItem.tribItemVO.cid);
                        items.add(viewItem);
                    }
                    break;
                }

            }
            // Checked after each row, so at most max rows are kept and the rest of the input is
            // not examined. When max equals viewItems.size(), as the select callers pass, this can
            // only trigger on the last row.
            if (items.size() >= max) {
                return;
            }
        }
    }

    /**
     * Searches users of the given orgs with the caller's shared flag, up to USER_MAX__COUNT (200),
     * with no header. Duplicates by uid are removed through builtCommonItem type 1. Progress and
     * exceptions from the searcher are dropped, so on failure callback is not called.
     */
    @Override
    public void searchAllUserBySelect(List<Long> orgIds, boolean isShared, String query, final DataCallback<List<ViewItem>> callback) {
        userSearchManager.searchAllUser(orgIds, isShared, query, USER_MAX__COUNT, false, new DataCallback<List<ViewItem>>() {
            @Override
            public void onDataReceived(List<ViewItem> viewItems) {
                List<ViewItem> items = new ArrayList<>();
                // Passing the input size as max means no row is dropped for count; only duplicate
                // uids are removed.
                builtCommonItem(1, viewItems.size(), viewItems, items);
                callback.onDataReceived(items);
            }

            public void onProgress(Object progressData, int progress) {

            }

            @Override
            public void onException(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Like searchAllUserBySelect, but for one org: a single-element id list, the shared flag
     * false, and Integer.MAX_VALUE as the limit.
     */
    @Override
    public void searchAllUserByOrgId(long orgId, String query, final DataCallback<List<ViewItem>> callback) {
        List<Long> orgIds = new ArrayList<>();
        orgIds.add(orgId);
        userSearchManager.searchAllUser(orgIds, false, query, Integer.MAX_VALUE, false, new DataCallback<List<ViewItem>>() {
            @Override
            public void onDataReceived(List<ViewItem> viewItems) {
                List<ViewItem> items = new ArrayList<>();
                builtCommonItem(1, viewItems.size(), viewItems, items);
                callback.onDataReceived(items);
            }

            public void onProgress(Object progressData, int progress) {

            }

            @Override
            public void onException(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Three categories, users, phone contacts and rolodex, each laid out by buildItemList. The
     * lists.get indexes and the loop bound 3 follow the add order.
     */
    @Override
    public void searchSmallNumberContacts(String query, final DataCallback<List<ViewItem>> callback) {
        List<Observable<List<ViewItem>>> worklist = new ArrayList<>();
        worklist.add(getUserEntryWorker(query, DEFAULT_COUNT));
        worklist.add(getMobileWorker(query));
        worklist.add(getRolodexEntryWorker(query));

        Observable.zip(worklist, objects -> {
            List<ViewItem> list = new ArrayList<>();
            List<List<ViewItem>> lists = new ArrayList<>(3);
            for (int i = 0; i < 3; i++) {
                Object object = objects[i];
                if (object != null) {
                    lists.add((List<ViewItem>) object);
                } else {
                    lists.add(new ArrayList<>());
                }
            }
            //个人用户结果
            list.addAll(buildItemList(5, AppContextHolder.getContext().getString(com.belrebex.uban.R.string.business_contacts), lists.get(0)));
            //移动联系人结果
            list.addAll(buildItemList(4, AppContextHolder.getContext().getString(R.string.mobile_list), lists.get(1)));
            //名片结果
            list.addAll(buildItemList(14, AppContextHolder.getContext().getString(R.string.single_rolex), lists.get(2)));
            return list;
        }).observeOn(RxSchedulers.resultScheduler()).subscribeWith(new DisposableObserver<List<ViewItem>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<ViewItem> items) {
                callback.onDataReceived(items);
            }
        });
    }

    /**
     * Five categories in this order: phone contacts, friends, users, rolodex, shared users. The
     * lists.get indexes and the loop bound 5 must track the add order. Section order in the output
     * follows the same sequence.
     */
    @Override
    public void searchPhone(String query, final DataCallback<List<ViewItem>> callback) {
        List<Observable<List<ViewItem>>> worklist = new ArrayList<>();
        worklist.add(getMobileWorker(query));
        worklist.add(getFriendWorker(query));
        worklist.add(getUserEntryWorker(query, DEFAULT_COUNT));
        worklist.add(getRolodexEntryWorker(query));
        worklist.add(getShareUserEntryWorker(query, DEFAULT_COUNT));

        Observable.zip(worklist, objects -> {
            List<ViewItem> list = new ArrayList<>();
            List<List<ViewItem>> lists = new ArrayList<>(5);
            for (int i = 0; i < 5; i++) {
                Object object = objects[i];
                if (object != null) {
                    lists.add((List<ViewItem>) object);
                } else {
                    lists.add(new ArrayList<>());
                }
            }
            //移动联系人结果
            list.addAll(buildItemList(4, AppContextHolder.getContext().getString(R.string.mobile_list), lists.get(0)));
            //好友结果
            list.addAll(buildItemList(19, AppContextHolder.getContext().getString(R.string.my_friends), lists.get(1)));
            //个人用户结果
            list.addAll(buildItemList(5, AppContextHolder.getContext().getString(com.belrebex.uban.R.string.business_contacts), lists.get(2)));
            //名片结果
            list.addAll(buildItemList(14, AppContextHolder.getContext().getString(R.string.single_rolex), lists.get(3)));
            //共享用户结果
            list.addAll(buildItemList(22, AppContextHolder.getContext().getString(R.string.share_contacts), lists.get(4)));
            return list;
        }).observeOn(RxSchedulers.resultScheduler()).subscribeWith(new DisposableObserver<List<ViewItem>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<ViewItem> items) {
                callback.onDataReceived(items);
            }
        });
    }

    /**
     * Hands the caller's cloud contacts and the query to mobileSearchManager and forwards its
     * result unchanged. Exceptions are not forwarded, so on failure callback is not called.
     */
    @Override
    public void searchCloudContact(String query, List<CloudContactVo> cloudContactList, final DataCallback<List<CloudContactVo>> callback) {
        mobileSearchManager.searchCloudMobile(query, cloudContactList, new DataCallback<List<CloudContactVo>>() {
            @Override
            public void onDataReceived(List<CloudContactVo> cloudContactVos) {
                callback.onDataReceived(cloudContactVos);
            }

            public void onProgress(Object progressData, int progress) {

            }

            @Override
            public void onException(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Searches all phone contacts, then passes them through builtCommonItem type 8. Numberless
     * contacts are dropped, and each kept row gets a UserVo matched against stored users by
     * mobile, which means one database query per kept contact. No header is added.
     */
    @Override
    public void searchAllMobileBySelect(String query, final DataCallback<List<ViewItem>> callback) {
        mobileSearchManager.searchAllMobile(query, new DataCallback<List<ViewItem>>() {
            @Override
            public void onDataReceived(List<ViewItem> viewItems) {
                List<ViewItem> items = new ArrayList<>();
                builtCommonItem(8, viewItems.size(), viewItems, items);
                callback.onDataReceived(items);
            }

            public void onProgress(Object progressData, int progress) {

            }

            @Override
            public void onException(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Searches inside the given orgs: users through the private searchAllUser (limit 6) and
     * departments through getDeptEntryWorker (DEFAULT_COUNT). Each section is laid out by
     * buildItemList with footer types 5 and 16.
     */
    @Override
    public void searchInfoForOrg(List<Long> orgIds, Long orgId, String query, final DataCallback<List<ViewItem>> callback) {
        List<Observable<List<ViewItem>>> worklist = new ArrayList<>();
        // Slot 0 is users and slot 1 is departments; the combiner's lists.get indexes depend on
        // this order.
        worklist.add(searchAllUser(orgIds, query));
        worklist.add(getDeptEntryWorker(orgIds, query));

        Observable.zip(worklist, objects -> {
            List<ViewItem> list = new ArrayList<>();
            List<List<ViewItem>> lists = new ArrayList<>(2);
            for (int i = 0; i < 2; i++) {
                Object object = objects[i];
                if (object != null) {
                    lists.add((List<ViewItem>) object);
                } else {
                    lists.add(new ArrayList<>());
                }
            }
            //个人用户结果
            list.addAll(buildItemList(5, AppContextHolder.getContext().getString(com.belrebex.uban.R.string.business_contacts), lists.get(0)));
            //部门结果
            list.addAll(buildItemList(16, AppContextHolder.getContext().getString(R.string.department), lists.get(1)));
            return list;
        }).observeOn(RxSchedulers.resultScheduler()).subscribeWith(new DisposableObserver<List<ViewItem>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<ViewItem> items) {
                callback.onDataReceived(items);
            }
        });
    }

    /**
     * Limit 50. With forSel true, the callback goes straight to the searcher and rows arrive with
     * no header; with false, AddTitleItem adds the business-contacts header.
     */
    @Override
    public void searchAllUser(List<Long> orgIds, Long selectOrgId, String query, boolean forSel, final DataCallback<List<ViewItem>> callback) {
        userSearchManager.searchAllUser(orgIds, false, query, 50, forSel, forSel ? callback :
                new AddTitleItem(AppContextHolder.getContext().getString(com.belrebex.uban.R.string.business_contacts), callback));
    }

    /**
     * Four categories: users, shared users, friends and phone contacts. The user workers pick
     * their own org ids from LoginDataManager and the share-org table. The lists.get indexes and
     * the loop bound 4 follow the add order.
     */
    @Override
    public void searchAllPeople(List<Long> orgIds, Long selectOrgId, String query, final DataCallback<List<ViewItem>> callback) {
        List<Observable<List<ViewItem>>> worklist = new ArrayList<>();
        worklist.add(getUserEntryWorker(query, DEFAULT_COUNT));
        worklist.add(getShareUserEntryWorker(query, DEFAULT_COUNT));
        worklist.add(getFriendWorker(query));
        worklist.add(getMobileWorker(query));

        Observable.zip(worklist, objects -> {
            List<ViewItem> list = new ArrayList<>();
            List<List<ViewItem>> lists = new ArrayList<>(4);
            for (int i = 0; i < 4; i++) {
                Object object = objects[i];
                if (object != null) {
                    lists.add((List<ViewItem>) object);
                } else {
                    lists.add(new ArrayList<>());
                }
            }
            //个人用户结果
            list.addAll(buildItemList(5, AppContextHolder.getContext().getString(com.belrebex.uban.R.string.business_contacts), lists.get(0)));
            //共享用户结果
            list.addAll(buildItemList(22, AppContextHolder.getContext().getString(R.string.share_contacts), lists.get(1)));
            //好友结果
            list.addAll(buildItemList(19, AppContextHolder.getContext().getString(R.string.my_friends), lists.get(2)));
            //移动联系人结果
            list.addAll(buildItemList(4, AppContextHolder.getContext().getString(R.string.mobile_list), lists.get(3)));
            return list;
        }).observeOn(RxSchedulers.resultScheduler()).subscribeWith(new DisposableObserver<List<ViewItem>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<ViewItem> viewItems) {
                callback.onDataReceived(viewItems);
            }
        });
    }

    /**
     * Full shared-user search on shareUserSearchManager: shared flag true, limit 200, and a header
     * when non-empty.
     */
    @Override
    public void searchAllShareUser(List<Long> orgIds, Long selectOrgId, String query, final DataCallback<List<ViewItem>> callback) {
        shareUserSearchManager.searchAllUser(orgIds, true, query, 200, false,
                new AddTitleItem(AppContextHolder.getContext().getString(R.string.share_contacts), callback));
    }

    /**
     * Full department search in the given orgs; AddTitleItem prepends a header only to a non-empty
     * result.
     */
    @Override
    public void searchAllDept(List<Long> orgIds, String query, final DataCallback<List<ViewItem>> callback) {
        departmentSearchManager.searchAllDepartment(orgIds, query, new AddTitleItem<>(AppContextHolder.getContext().getString(R.string.department), callback));
    }

    /**
     * needTitle false passes callback straight through, so rows arrive with no header.
     */
    @Override
    public void searchAllGroup(String query, boolean needTitle, final DataCallback<List<ViewItem>> callback) {
        groupSearchManager.searchAllGroup(query, needTitle ? new AddTitleItem<>(AppContextHolder.getContext().getString(R.string.my_trib), callback) : callback);
    }

    /**
     * Full service-phone search, with a header when non-empty.
     */
    @Override
    public void searchAllServicePhone(String query, final DataCallback<List<ViewItem>> callback) {
        publicPhoneSearchManager.searchAllServicePhone(query, new AddTitleItem<>(AppContextHolder.getContext().getString(R.string.public_service_phone), callback));
    }

    /**
     * Full open-account search, with a header when non-empty.
     */
    @Override
    public void searchOpenAccount(String query, final DataCallback<List<ViewItem>> callback) {
        openAccountManager.searchAllOpenAccount(query, new AddTitleItem<>(AppContextHolder.getContext().getString(R.string.servicenostring), callback));
    }

    /**
     * isAdmin is forwarded to the app searcher unchanged; addHeader only chooses whether
     * AddTitleItem wraps the callback.
     */
    @Override
    public void searchApp(String query, boolean addHeader, boolean isAdmin, final DataCallback<List<ViewItem>> callback) {
        appCenterSearchManager.searchAllApp(query, isAdmin, addHeader ?
                new AddTitleItem(AppContextHolder.getContext().getString(R.string.common_app), callback) : callback);
    }

    /**
     * Full phone-contact search with a header. Unlike searchAllMobileBySelect, rows are not
     * filtered or given a UserVo here.
     */
    @Override
    public void searchAllMobile(String query, final DataCallback<List<ViewItem>> callback) {
        mobileSearchManager.searchAllMobile(query, new AddTitleItem<>(AppContextHolder.getContext().getString(R.string.mobile_list), callback));
    }

    /**
     * Forwards to contactsSearchManager with the caller's callback; no header is added.
     */
    @Override
    public void searchAllMobileForCy(String query, final DataCallback<List<ViewItem>> callback) {
        contactsSearchManager.searchAllFriend(query, callback);
    }

    /**
     * Full friend search with a header. Rows are not deduplicated or converted here, unlike the
     * friend branch of searchFromSelect.
     */
    @Override
    public void searchAllFriend(String query, final DataCallback<List<ViewItem>> callback) {
        friendSearchManager.searchAllFriend(query, new AddTitleItem<>(AppContextHolder.getContext().getString(R.string.my_friends), callback));
    }

    /**
     * Returns single-chat results followed by group-chat results, up to 60 each, in one list,
     * subscribed on the worker scheduler. Both searches share one try block. If the single search
     * throws, the group search is skipped. If the group search throws, the single rows already
     * added stay. A null result also throws inside addAll and is caught the same way.
     */
    private Observable<List<ViewItem>> searchAllMessage(final String query) {


        return Observable.create((ObservableOnSubscribe<List<ViewItem>>) e -> {
                    //获取单聊和群聊消息
                    List<ViewItem> list = new ArrayList<>();
                    try {
                        // Order matters for the summary: buildItemList shows only the first five
                        // merged rows, so single-chat matches fill them before any group-chat
                        // match.
                        list.addAll(singleMessageSearchManager.searchSingleMsgItems(query, 60));
                        list.addAll(groupMessageSearchManager.searchGroupMsgItems(query, 60));
                    } catch (Throwable throwable) {

                    }
                    // The list is emitted even when empty, so any zip using this source still
                    // combines.
                    e.onNext(list);
                    e.onComplete();
                }
        ).subscribeOn(RxSchedulers.workerScheduler());
    }

    private Observable<List<ViewItem>> searchAllSingleMessage(final String query) {

        return Observable.create((ObservableOnSubscribe<List<ViewItem>>) e -> {

                    List<ViewItem> singleMsgList = null;
                    try {
                        singleMsgList = singleMessageSearchManager.searchSingleMsgItems(query, 60);
                    } catch (Throwable throwable) {

                    }
                    e.onNext(singleMsgList == null ? new ArrayList<>() : singleMsgList);
                    e.onComplete();

                }
        ).observeOn(RxSchedulers.workerScheduler());
    }

    private Observable<List<ViewItem>> searchAllGroupMessage(final String query) {

        return Observable.create((ObservableOnSubscribe<List<ViewItem>>) e -> {

                    List<ViewItem> groupMessageList = null;
                    try {
                        groupMessageList = groupMessageSearchManager.searchGroupMsgItems(query, 60);
                    } catch (Throwable throwable) {

                    }
                    e.onNext(groupMessageList == null ? new ArrayList<>() : groupMessageList);
                    e.onComplete();

                }
        ).observeOn(RxSchedulers.workerScheduler());
    }

    /**
     * Merges the chat search into one list for a full view. With addHeader and at least one row, a
     * chat-record header goes to index 0. No header is added to an empty result.
     */
    @Override
    public void searchAllMessage(String query, boolean addHeader, final DataCallback<List<ViewItem>> callback) {
        List<Observable<List<ViewItem>>> worklist = new ArrayList<>();
        worklist.add(searchAllMessage(query));

        // A single-source zip: the combiner runs once with objects holding the merged chat list.
        Observable.zip(worklist, objects -> {
            List<ViewItem> list = new ArrayList<>();
            // Bounded by worklist.size() rather than a literal, so the loop keeps matching if more
            // sources are added to worklist.
            for (int i = 0; i < worklist.size(); ++i) {
                Object object = objects[i];
                if (object != null) {
                    list.addAll((List<ViewItem>) object);
                }
            }
            //添加header
            if (addHeader && list.size() > 0) {
                ViewItem header = new ViewItem();
                header.title = AppContextHolder.getContext().getString(R.string.chat_record);
                header.type = 0;
                list.add(0, header);
            }
            return list;
        }).observeOn(RxSchedulers.resultScheduler()).subscribeWith(new DisposableObserver<List<ViewItem>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<ViewItem> viewItems) {
                callback.onDataReceived(viewItems);
            }
        });
    }

    /**
     * Forwards directly to the single-chat searcher; no header is added.
     */
    @Override
    public void searchAllSingleMessage(String query, final DataCallback<List<ViewItem>> callback) {
        singleMessageSearchManager.searchAllSingleMessage(query, callback);
    }

    /**
     * Forwards directly to the group-chat searcher; no header is added.
     */
    @Override
    public void searchAllGroupMessage(String query, final DataCallback<List<ViewItem>> callback) {
        groupMessageSearchManager.searchAllGroupMessage(query, callback);
    }

    /**
     * Full rolodex search, with a header when non-empty.
     */
    @Override
    public void searchAllRoldex(String query, final DataCallback<List<ViewItem>> callback) {
        rolodexSearchManager.searchAllRolodex(query, new AddTitleItem(AppContextHolder.getContext().getString(R.string.single_rolex), callback));
    }

    /**
     * Forwards directly to the recent mail-contact searcher; no header is added.
     */
    @Override
    public void searchAllRecentMailContact(String query, final DataCallback<List<ViewItem>> callback) {
        recentMailContactSearchManager.searchAllRecentMailContact(query, callback);
    }

    /**
     * Lays out one category for a summary. An empty list gives nothing. Otherwise the result is a
     * header, the first five rows (every row when type is -1), and a footer row of the given type
     * when the input had more than five. Example: 7 rows with type 26 give header, 5 rows and
     * footer 26, 7 entries in all; exactly 5 rows give header plus 5, with no footer. The input
     * list is not modified.
     */
    private List<ViewItem> buildItemList(int type, String headerTitle, List<ViewItem> viewItems) {
        List<ViewItem> items = new ArrayList<>();
        if (viewItems.size() > 0) {
            ViewItem header = new ViewItem();
            header.title = headerTitle;
            header.type = 0;
            items.add(header);
            int count = viewItems.size();
            // -1 is the value getAppCenterEntryWorker passes to keep every row.
            if (type != -1) {
                count = viewItems.size() > 5 ? 5 : viewItems.size();
            }
            for (int i = 0; i < count; i++) {
                items.add(viewItems.get(i));
            }
            // The footer test uses the input size, not count. Example: type -1 with six rows keeps
            // all six, then appends a row of type -1.
            if (viewItems.size() > 5) {
                ViewItem tailor = new ViewItem();
                tailor.type = type;
                items.add(tailor);
            }
        }
        return items;
    }

    /**
     * Unlike buildItemList, this changes the passed list itself and returns it, without capping
     * rows. The footer depends only on the first row's apps holding more than four entries, not on
     * the row count. Example: one row with 6 apps gives [header, row, footer 25]; one row with 4
     * apps gives [header, row]. Input that isNotEmpty rejects is returned as is.
     */
    private List<ViewItem> buildAppItemList(int type, String headerTitle, List<ViewItem> viewItems) {
        if (CollectionUtils.isNotEmpty(viewItems)) {
            if (viewItems.get(0).apps.size() > 4) {
                ViewItem seall = new ViewItem();
                seall.type = type;
                viewItems.add(seall);
            }
            ViewItem header = new ViewItem();
            header.title = headerTitle;
            header.type = 0;
            // Inserted at index 0 after the footer was appended, so the header comes first and the
            // footer stays last.
            viewItems.add(0, header);
        }
        return viewItems;
    }

    /**
     * Callback wrapper that puts a header row (type 0, the given title) at index 0 of a non-empty
     * result, then forwards that same list to apiCallback. It changes the list the searcher
     * delivered. The raw DataCallback and List types let one wrapper sit in front of any
     * list-typed callback. With a null apiCallback, the result is dropped.
     */
    class AddTitleItem<T extends List> implements DataCallback<T> {
        private String title;
        private DataCallback apiCallback;

        AddTitleItem(String title, DataCallback apiCallback) {
            this.title = title;
            this.apiCallback = apiCallback;
        }

        @Override
        public void onDataReceived(T viewItems) {
            if (apiCallback != null) {
                // An empty result is forwarded without a header, so the caller never sees a lone
                // title row.
                if (CollectionUtils.isNotEmpty(viewItems)) {
                    ViewItem header = new ViewItem();
                    header.title = title;
                    header.type = 0;
                    viewItems.add(0, header);
                }
                apiCallback.onDataReceived(viewItems);
            }
        }

        /**
         * Progress updates stop here and are not passed to apiCallback.
         */
        public void onProgress(Object progressData, int progress) {

        }

        /**
         * Errors stop here: apiCallback gets no onException and no data, so a failed search leaves
         * the caller waiting with no result.
         */
        @Override
        public void onException(int errorCode, String errorMsg) {

        }
    }
}
