package com.belrebex.protocol.orgadmin;

import com.belrebex.protocol.ProtocolClient;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.TreeMap;

/** Client of the organisation-administrator service. */
public class ClientOrgAdminClient extends ProtocolClient {
    private static final ClientOrgAdminClient INSTANCE = new ClientOrgAdminClient();

    private ClientOrgAdminClient() {
        super("orgadmin");
    }

    public static ClientOrgAdminClient get() {
        return INSTANCE;
    }

    public int addOrgAdmin(long orgId, AdminCacheInfo info, boolean important) {
        return request("addOrgAdmin", orgId, info, important).code;
    }

    public int getOrgAdminInfo(ArrayList<Long> orgIds, boolean withDepartments, TreeMap<Long, ArrayList<AdminCacheInfo>> admins) {
        return request("getOrgAdminInfo", orgIds, withDepartments)
                .fill(0, admins, new TypeToken<TreeMap<Long, ArrayList<AdminCacheInfo>>>() {}.getType()).code;
    }

    /** Creates an organisation of this name with the caller as its administrator; its id. */
    public long createOrg(String name) throws Exception {
        return check(request("createOrg", name)).get(0, Long.class);
    }

    public int delOrgAdminRole(long orgId, ArrayList<String> uids, int role) {
        return request("delOrgAdminRole", orgId, uids, role).code;
    }
}
