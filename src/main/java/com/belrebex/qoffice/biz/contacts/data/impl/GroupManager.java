/*
 * Keeps joined groups in an in-memory map keyed by group id, backed by the group table and by the
 * search index in ContactsSync. The Observable methods do their work only when subscribed.
 * getGroupFromCache reloads the map from the table. getGroupsFromNet fetches joined groups with a
 * stored version, replaces the map, saves the rows, syncs group conversations in ConversationStore
 * and indexes each group's name and member names. getGroup and isExists read the map first and
 * fall back to the table, copying hits into the map.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import android.text.TextUtils;

import com.google.common.base.Joiner;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.DensityUtils;
import com.belrebex.component.utils.ThreadUtils;
import com.belrebex.core.BaseManager;
import com.belrebex.core.search.ContactsSync;
import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.utils.DataCallback;
import com.belrebex.core.utils.PreferenceUtil;
import com.belrebex.core.utils.ResultUtil;
import com.belrebex.component.aace.wrapper.GroupStatusHolder;
import com.belrebex.component.aace.wrapper.GroupVersionHolder;
import com.belrebex.protocol.groupchat.GetGroupBaseInfoCallback;
import com.belrebex.protocol.groupchat.GroupChatClient;
import com.belrebex.protocol.groupstruct.GroupInfo;
import com.belrebex.protocol.groupstruct.GroupUser;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.contacts.data.IGroupManager;
import com.belrebex.qoffice.biz.im.data.ConversationRecord;
import com.belrebex.qoffice.biz.im.data.impl.ConversationInfo;
import com.belrebex.qoffice.biz.im.data.impl.ConversationStore;
import com.belrebex.qoffice.biz.im.model.GroupVo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class GroupManager extends BaseManager implements IGroupManager {

    /**
     * Orders groups by name. Empty names come first, then names whose first char fails
     * DensityUtils.isChinese, then those that pass it, with Collator order within each kind.
     * Trace: if o1 "Abc" is compared with a name that passes the check, b1 is true and b2 false,
     * so i stays -1 and o1 sorts first; swapped, !b1 sets 1. If o1 is empty and o2 is not, i stays
     * -1.
     */
    public static Comparator<GroupVo> tribeComparator = new Comparator<GroupVo>() {
        // Created once with the default locale and shared by every use of this static comparator.
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(GroupVo o1, GroupVo o2) {
            int i = -1;

            if (!TextUtils.isEmpty(o1.name)) {
                if (!TextUtils.isEmpty(o2.name)) {
                    char c1 = o1.name.charAt(0);
                    char c2 = o2.name.charAt(0);
                    boolean b1 = !DensityUtils.isChinese(c1);
                    boolean b2 = !DensityUtils.isChinese(c2);
                    if (b1 == b2) {
                        i = collator.compare(o1.name, o2.name);
                    } else {
                        if (!b1) {
                            i = 1;
                        }
                    }
                } else {
                    i = 1;
                }
            } else if (TextUtils.isEmpty(o2.name)) {
                i = 0;
            }
            return i;
        }
    };


    /**
     * Keyed by cid. getGroupFromCache and handleGroup clear it wholesale, so entries added by
     * addToCache, getGroup or isExists last only until the next reload.
     */
    private ConcurrentHashMap<Long, GroupVo> mCacheMap = new ConcurrentHashMap<>();

    /**
     * Writes the group to the map, the table and the search index. removeFromCache reverses the
     * first two but does not touch the search index.
     */
    public void addToCache(GroupVo vo) {
        mCacheMap.put(vo.cid, vo);
        DatabaseManager.getInstance().getGroupDao().save(vo);
        addGroupEntry(vo);
    }

    @Override
    public void removeFromCache(long cid) {
        mCacheMap.remove(cid);
        DatabaseManager.getInstance().getGroupDao().delete(cid);
    }

    @Override
    public List<GroupVo> getGroups() {

        // Returns a sorted copy in GroupVo's natural order, not tribeComparator order; changing
        // the returned list does not affect the map.
        List<GroupVo> list = new ArrayList<>();

        for (Iterator<GroupVo> iter = mCacheMap.values().iterator(); iter.hasNext(); ) {
            GroupVo vo = iter.next();
            list.add(vo);
        }

        Collections.sort(list);

        return list;
    }

    @Override
    public GroupVo getSecurityGroup(String uid) {
        // Reads every group with members from the table, not the map. It returns the first group
        // whose memberCount and loaded member list both equal 2 and that contains uid, or null if
        // none does.
        List<GroupVo> resultList = DatabaseManager.getInstance().getGroupDao().getAllWithMembers();
        if (resultList != null && resultList.size() > 0) {
            for (GroupVo group : resultList) {
                if (group.memberCount == 2) {
                    if (group.members != null && group.members.size() == 2) {
                        for (GroupUser user : group.members) {
                            if (user.getUserId().equals(uid)) {
                                return group;
                            }
                        }
                    }

                }
            }
        }

        return null;
    }

    @Override
    public Observable<List<GroupVo>> getGroupFromCache() {
        return Observable.create(new ObservableOnSubscribe<List<GroupVo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<GroupVo>> emitter) throws Exception {
                // The map is cleared before the reload, so groups missing from the table drop out
                // of it. An empty table emits an empty list rather than skipping onNext.
                List<GroupVo> result = DatabaseManager.getInstance().getGroupDao().getAll();
                mCacheMap.clear();
                if (CollectionUtils.isEmpty(result)) {
                    emitter.onNext(new ArrayList<GroupVo>());
                } else {
                    for (GroupVo vo : result) {
                        mCacheMap.put(vo.cid, vo);
                    }
                    emitter.onNext(result);
                }

                emitter.onComplete();
            }
        });

    }

    @Override
    public Observable<List<GroupVo>> getOrgGroupFromCache(final long orgId) {
        return getGroupFromCache()
                .map(new Function<List<GroupVo>, List<GroupVo>>() {
                    @Override
                    public List<GroupVo> apply(List<GroupVo> groupVos) throws Exception {
                        List<GroupVo> result = new ArrayList<>();
                        if (!CollectionUtils.isEmpty(groupVos)) {
                            for (GroupVo groupVo : groupVos) {
                                // Keeps the groups of orgId that have type 2, after the full
                                // reload above has replaced the map.
                                if (orgId == groupVo.orgId && groupVo.type == 2) {
                                    result.add(groupVo);
                                }
                            }
                        }

                        return result;
                    }
                });
    }

    @Override
    public Observable<List<GroupVo>> getGroupsFromNet(final boolean clearData) {

        return Observable.create(new ObservableOnSubscribe<List<GroupInfo>>() {

            @Override
            public void subscribe(ObservableEmitter<List<GroupInfo>> emitter) throws Exception {

                if (isThereInternetConnection()) {
                    GroupStatusHolder groupInfoStatus = new GroupStatusHolder();
                    // The saved group_version_new is sent with the request; clearData sends 0. The
                    // new version is stored only when errorCode is 0.
                    long version = PreferenceUtil.getInstance().getLong("group_version_new");
                    if (clearData) {
                        version = 0;
                    }
                    ArrayList<GroupInfo> result = new ArrayList<>();
                    GroupVersionHolder groupVersionHolder = new GroupVersionHolder();
                    // This call blocks and fills result, groupInfoStatus and groupVersionHolder.
                    int errorCode = GroupChatClient.get().getJoinedGroups(version, 1, groupInfoStatus, result, groupVersionHolder);
                    if (errorCode == 0) {
                        PreferenceUtil.getInstance().putLong("group_version_new", groupVersionHolder.getValue());
                    }

                    // The result is emitted only on success. handleGroup then clears the cache,
                    // so an empty list leaves the cache empty. Without a connection or on failure
                    // nothing is emitted and the cache is untouched.
                    if (errorCode == 0) {
                        emitter.onNext(result);
                    }
                }
                emitter.onComplete();
            }
        })
                .map(new Function<List<GroupInfo>, List<GroupVo>>() {
                    @Override
                    public List<GroupVo> apply(List<GroupInfo> groupInfo) throws Exception {

                        // handleGroup rebuilds the map before each raw GroupInfo is indexed, so
                        // the search entries use the network names and avatar users.
                        List<GroupVo> result = handleGroup(groupInfo);
                        for (GroupInfo group : groupInfo) {
                            addGroupEntry(group);
                        }

                        return result;

                    }

                });
    }


    /**
     * Clears the map first, so afterwards the map holds exactly the groups passed in. Open
     * conversations that match a fetched group are refreshed from it. The rows are written with
     * saveAll only when at least one group came back.
     */
    private List<GroupVo> handleGroup(List<GroupInfo> hGroups) {

        ConversationStore conversationStore = ServiceLocator.getInstance().getConversationStore();
        List<GroupVo> groups = new ArrayList<>();
        List<ConversationInfo> infos = new ArrayList<>();

        mCacheMap.clear();
        if (hGroups != null && hGroups.size() > 0) {
            for (GroupInfo hGroup : hGroups) {
                GroupVo groupVo = new GroupVo();
                groupVo.setFromNet(hGroup);
                ConversationInfo info = (ConversationInfo) conversationStore.getConversation(String.valueOf(hGroup.getGroupId()));
                if (info != null) {
                    info.setFromGroup(groupVo);
                    infos.add(info);
                }

                groups.add(groupVo);
                mCacheMap.put(groupVo.cid, groupVo);
            }

            DatabaseManager.getInstance().getGroupDao().saveAll(groups);
        }

        //删除已不在群组列表中的群会话
        List<ConversationInfo> infoList = conversationStore.getAllConversations();
        List<String> ids = new ArrayList<>();
        for (ConversationRecord conv : infoList) {
            // Only hidden type-2 conversations whose cid is no longer in the map are removed; a
            // visible one stays even if its group is gone. With map {10, 11} and hidden
            // conversations 10 and 12, only 12 is deleted.
            if (conv.getType() == 2 && conv.isHidden()) {
                if (!mCacheMap.containsKey(Long.valueOf(conv.getCid()))) {
                    ids.add(conv.getCid());
                }
            }
        }

        if (ids.size() > 0) {
            conversationStore.deleteByIds(ids);
        }

        if (infos.size() > 0) {
            // Conversation updates are sent in one updateAll call, after the deletions.
            conversationStore.updateAll(infos);
        }

        return groups;
    }

    @Override
    public void getBasicInfo(long tid, String uid, String token, final DataCallback<GroupVo> callback) {
        // The GroupVo is built inside the task posted to the UI thread. It is handed only to the
        // callback and never enters the map or the table.
        GroupChatClient.get().async_getGroupBaseInfo(tid, token, uid, 500, new GetGroupBaseInfoCallback() {
            @Override
            protected void process(int result, final GroupInfo groupInfo) {
                if (ResultUtil.isOkWithData(result, callback)) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GroupVo vo = new GroupVo();
                            vo.setFromNet(groupInfo);
                            callback.onDataReceived(vo);
                        }
                    });
                }
            }
        });
    }

    @Override
    public GroupVo getGroup(long id) {

        // Looks in the map first, then the table. A table hit is cached; a miss returns null and
        // caches nothing, so every later miss queries the table again.
        GroupVo vo = mCacheMap.get(id);

        if (vo == null) {
            vo = DatabaseManager.getInstance().getGroupDao().getById(id);
            if (vo != null) {
                mCacheMap.put(id, vo);
            }
        }

        return vo;
    }

    /**
     * Indexes the group under its id as its name followed by the non-empty avatar-user names,
     * joined by "|". Example: name Sales with users Ann and Bo gives Sales|Ann|Bo; with no names
     * the entry is Sales| with a trailing bar. Groups without a name are not indexed.
     */
    private void addGroupEntry(GroupInfo group) {
        ArrayList<GroupUser> members = group.getAvatarUser();
        String value = "";

        if (null != members && members.size() > 0) {
            List<String> nameList = new ArrayList<>();
            for (GroupUser user : members) {
                if (!TextUtils.isEmpty(user.getUserName())) {
                    nameList.add(user.getUserName());
                }
            }

            if (nameList.size() > 0) {
                value = Joiner.on("|").join(nameList);
            }
        }

        if (!TextUtils.isEmpty(group.getGroupName())) {
            ContactsSync.contactsSyncNotifier.getSearchIndex()
                    .putEntry(group.getGroupId(), Joiner.on("|").join(group.getGroupName(), value), false);
        }
    }

    /**
     * Builds the same format as the GroupInfo overload but from a GroupVo's members and name;
     * addToCache uses this one.
     */
    private void addGroupEntry(GroupVo group) {
        List<GroupUser> members = group.members;

        String value = "";

        if (null != members && members.size() > 0) {
            List<String> nameList = new ArrayList<>();
            for (GroupUser user : members) {
                if (!TextUtils.isEmpty(user.getUserName())) {
                    nameList.add(user.getUserName());
                }
            }

            if (nameList.size() > 0) {
                value = Joiner.on("|").join(nameList);
            }
        }

        if (!TextUtils.isEmpty(group.name)) {
            ContactsSync.contactsSyncNotifier.getSearchIndex()
                    .putEntry(group.cid, Joiner.on("|").join(group.name, value), false);
        }
    }


    @Override
    public GroupVo isExists(long orgId, long departmentId) {
        // Requires orgId above 0, so a group with orgId 0 never matches, even when 0 is asked for.
        // Every row the table returns is copied into the map before its check, and the first match
        // wins.
        Collection<GroupVo> groupList = mCacheMap.values();
        for (GroupVo group : groupList) {
            if (group.orgId > 0 && group.orgId == orgId && group.departmentId == departmentId) {
                return group;
            }
        }
        List<GroupVo> list = DatabaseManager.getInstance().getGroupDao().getByOrg(orgId, departmentId);
        if (null != list && list.size() > 0) {
            for (GroupVo group : list) {
                mCacheMap.put(group.cid, group);
                if (group.orgId > 0 && group.orgId == orgId && group.departmentId == departmentId) {
                    return group;
                }
            }
        }

        return null;
    }

    @Override
    public void clear() {
        // Clears only the map; the table and the search index keep their data, and
        // getGroupFromCache reloads from the table.
        mCacheMap.clear();
    }
}
