package com.belrebex.qoffice.biz.contacts.data;

import com.belrebex.core.utils.DataCallback;
import com.belrebex.qoffice.biz.contacts.model.CloudContactVo;
import com.belrebex.qoffice.biz.contacts.search.ViewItem;
import java.util.List;

/** Searches over contacts, groups, departments, messages and more. */
public interface ISearchManager {
    void searchAll(String query, DataCallback<List<ViewItem>> callback);

    void searchFromSelect(String query, boolean handleUser, boolean handleDept, boolean handleMobile, boolean handleRolodex, boolean needGroup, boolean needFriend, boolean needShare, DataCallback<List<ViewItem>> callback);

    void searchAllUserBySelect(List<Long> orgIds, boolean isShared, String query, DataCallback<List<ViewItem>> callback);

    void searchAllUserByOrgId(long orgId, String query, DataCallback<List<ViewItem>> callback);

    void searchSmallNumberContacts(String query, DataCallback<List<ViewItem>> callback);

    void searchPhone(String query, DataCallback<List<ViewItem>> callback);

    void searchCloudContact(String query, List<CloudContactVo> cloudContactList, DataCallback<List<CloudContactVo>> callback);

    void searchAllMobileBySelect(String query, DataCallback<List<ViewItem>> callback);

    void searchInfoForOrg(List<Long> orgIds, Long orgId, String query, DataCallback<List<ViewItem>> callback);

    void searchAllUser(List<Long> orgIds, Long selectOrgId, String query, boolean forSel, DataCallback<List<ViewItem>> callback);

    void searchAllPeople(List<Long> orgIds, Long selectOrgId, String query, DataCallback<List<ViewItem>> callback);

    void searchAllShareUser(List<Long> orgIds, Long selectOrgId, String query, DataCallback<List<ViewItem>> callback);

    void searchAllDept(List<Long> orgIds, String query, DataCallback<List<ViewItem>> callback);

    void searchAllGroup(String query, boolean needTitle, DataCallback<List<ViewItem>> callback);

    void searchAllServicePhone(String query, DataCallback<List<ViewItem>> callback);

    void searchOpenAccount(String query, DataCallback<List<ViewItem>> callback);

    void searchApp(String query, boolean addHeader, boolean isAdmin, DataCallback<List<ViewItem>> callback);

    void searchAllMobile(String query, DataCallback<List<ViewItem>> callback);

    void searchAllMobileForCy(String query, DataCallback<List<ViewItem>> callback);

    void searchAllFriend(String query, DataCallback<List<ViewItem>> callback);

    void searchAllMessage(String query, boolean addHeader, DataCallback<List<ViewItem>> callback);

    void searchAllSingleMessage(String query, DataCallback<List<ViewItem>> callback);

    void searchAllGroupMessage(String query, DataCallback<List<ViewItem>> callback);

    void searchAllRoldex(String query, DataCallback<List<ViewItem>> callback);

    void searchAllRecentMailContact(String query, DataCallback<List<ViewItem>> callback);
}
