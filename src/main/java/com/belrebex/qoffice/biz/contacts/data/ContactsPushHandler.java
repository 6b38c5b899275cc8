package com.belrebex.qoffice.biz.contacts.data;

import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.utils.LogUtil;
import com.belrebex.protocol.contacts.ContactsClient;
import com.belrebex.protocol.contacts.OrgDepartmentUser;
import com.belrebex.protocol.contacts.OrgVo;
import com.belrebex.protocol.contacts.User;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactHelper;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stores the members that the server sends for the departments the contacts sync asked for:
 * against each department's stored members it finds the changed, new and removed ones and hands
 * them, with the departments' new versions, to the organisations' storage. Department 0 (the
 * direct members) keeps its version in the direct-version map.
 */
public class ContactsPushHandler implements ContactsClient.ContactsListener {

    @Override
    public void onDepartmentUsers(long orgId, ArrayList<User> users, ArrayList<OrgDepartmentUser> departments) {
        DbContactManager storage = DatabaseManager.getInstance().getOrgStorage();
        OrganizationVo org = storage.getOrgById(orgId);
        OrgVo orgVo = new OrgVo();
        orgVo.setId(orgId);
        orgVo.setName(org == null ? null : org.name);

        ArrayList<com.belrebex.core.db.generator.User> updated = new ArrayList<>();
        ArrayList<com.belrebex.core.db.generator.User> added = new ArrayList<>();
        ArrayList<com.belrebex.core.db.generator.User> removed = new ArrayList<>();
        TreeMap<Long, Long> directVersions = ContactHelper.INSTANCE.getDirectVerMap();
        try {
            for (OrgDepartmentUser department : departments) {
                Map<Long, com.belrebex.core.db.generator.User> stored = new HashMap<>();
                for (com.belrebex.core.db.generator.User row : storage.getDepartmentUsers(orgId, department.getId())) {
                    stored.put(row.getUid(), row);
                }
                for (User user : users) {
                    if (user.getDepartmentId() != department.getId()) {
                        continue;
                    }
                    com.belrebex.core.db.generator.User row = new UserVo().setFromNet(orgVo, user).getFromDb();
                    com.belrebex.core.db.generator.User old = stored.remove(user.getUid());
                    if (old != null) {
                        row.setId(old.getId());
                        updated.add(row);
                    } else {
                        added.add(row);
                    }
                }
                removed.addAll(stored.values());
                if (department.getId() == 0) {
                    directVersions.put(orgId, department.getVersion());
                }
            }
        } catch (Exception e) {
            LogUtil.error("sync_contacts", "department users not stored, orgId=" + orgId, e);
            return;
        }
        ContactHelper.INSTANCE.setVerMap("directvermap", directVersions);
        storage.handleContactsResult(orgVo, updated, new ArrayList<com.belrebex.core.db.generator.User>(), added, removed, departments);
    }
}
