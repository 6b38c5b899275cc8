package com.belrebex.qoffice.biz.contacts.data;

import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.db.entity.ShareUser;
import com.belrebex.core.utils.LogUtil;
import com.belrebex.protocol.contacts.ContactsClient;
import com.belrebex.protocol.contacts.OrgDepartmentUser;
import com.belrebex.protocol.contacts.OrgVo;
import com.belrebex.protocol.contacts.User;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactHelper;
import com.belrebex.qoffice.biz.contacts.data.impl.ShareContactHelper;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stores the members that the server sends for the departments a contacts sync asked for: against
 * each department's stored members it finds the changed, new and removed ones and hands them, with
 * the departments' new versions, to the organisations' storage (or the shared organisations').
 * Department 0 (the direct members) keeps its version in the direct-version map. A sync round's
 * workers (one thread per organisation) call in at once, so one call at a time reads and rewrites
 * that map, and no organisation's entry is lost.
 */
public class ContactsPushHandler implements ContactsClient.ContactsListener {

    @Override
    public synchronized void onDepartmentUsers(long orgId, boolean shared, ArrayList<User> users, ArrayList<OrgDepartmentUser> departments) {
        OrganizationVo org = shared ? DatabaseManager.getInstance().getDbShareContactManager().getOrgById(orgId)
                : DatabaseManager.getInstance().getOrgStorage().getOrgById(orgId);
        OrgVo orgVo = new OrgVo();
        orgVo.setId(orgId);
        orgVo.setName(org == null ? null : org.name);
        try {
            if (shared) {
                storeShared(orgVo, users, departments);
            } else {
                store(orgVo, users, departments);
            }
        } catch (Exception e) {
            LogUtil.error("sync_contacts", "department users not stored, orgId=" + orgId, e);
        }
    }

    private void store(OrgVo orgVo, ArrayList<User> users, ArrayList<OrgDepartmentUser> departments) throws Exception {
        DbContactManager storage = DatabaseManager.getInstance().getOrgStorage();
        ArrayList<com.belrebex.core.db.generator.User> updated = new ArrayList<>();
        ArrayList<com.belrebex.core.db.generator.User> added = new ArrayList<>();
        ArrayList<com.belrebex.core.db.generator.User> removed = new ArrayList<>();
        TreeMap<Long, Long> directVersions = ContactHelper.INSTANCE.getDirectVerMap();
        for (OrgDepartmentUser department : departments) {
            Map<Long, com.belrebex.core.db.generator.User> stored = new HashMap<>();
            for (com.belrebex.core.db.generator.User row : storage.getDepartmentUsers(orgVo.getId(), department.getId())) {
                stored.put(row.getUid(), row);
            }
            for (User user : members(users, department)) {
                com.belrebex.core.db.generator.User row = new UserVo().setFromNet(orgVo, user).getFromDb();
                com.belrebex.core.db.generator.User old = stored.remove(user.getUid());
                row.setId(old == null ? null : old.getId());
                (old == null ? added : updated).add(row);
            }
            removed.addAll(stored.values());
            if (department.getId() == 0) {
                directVersions.put(orgVo.getId(), department.getVersion());
            }
        }
        ContactHelper.INSTANCE.setVerMap("directvermap", directVersions);
        storage.handleContactsResult(orgVo, updated, new ArrayList<com.belrebex.core.db.generator.User>(), added, removed, departments);
    }

    private void storeShared(OrgVo orgVo, ArrayList<User> users, ArrayList<OrgDepartmentUser> departments) throws Exception {
        DbShareContactManager storage = DatabaseManager.getInstance().getDbShareContactManager();
        ArrayList<ShareUser> updated = new ArrayList<>();
        ArrayList<ShareUser> added = new ArrayList<>();
        ArrayList<ShareUser> removed = new ArrayList<>();
        TreeMap<Long, String> directVersions = ShareContactHelper.INSTANCE.getDirectVerMap();
        for (OrgDepartmentUser department : departments) {
            Map<Long, ShareUser> stored = new HashMap<>();
            for (ShareUser row : storage.getDepartmentUsers(orgVo.getId(), department.getId())) {
                stored.put(row.getUid(), row);
            }
            for (User user : members(users, department)) {
                ShareUser row = new UserVo().setFromNet(orgVo, user).getShareUserFromDb();
                ShareUser old = stored.remove(user.getUid());
                row.setId(old == null ? null : old.getId());
                (old == null ? added : updated).add(row);
            }
            removed.addAll(stored.values());
            if (department.getId() == 0) {
                directVersions.put(orgVo.getId(), String.valueOf(department.getVersion()));
            }
        }
        ShareContactHelper.INSTANCE.setVerMap("sharedirectvermap", directVersions);
        storage.handleContactsResult(orgVo, updated, new ArrayList<ShareUser>(), added, removed, departments);
    }

    private static List<User> members(List<User> users, OrgDepartmentUser department) {
        List<User> members = new ArrayList<>();
        for (User user : users) {
            if (user.getDepartmentId() == department.getId()) {
                members.add(user);
            }
        }
        return members;
    }
}
