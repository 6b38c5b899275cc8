package com.belrebex.protocol.orgadminapplycenter;

import com.belrebex.component.aace.model.MutableBoolean;
import com.belrebex.protocol.ProtocolClient;

/** Client of the administrator-application centre; the flag tells that the post is already held. */
public class OrgAdminApplyCenterClient extends ProtocolClient {
    private static final OrgAdminApplyCenterClient INSTANCE = new OrgAdminApplyCenterClient();

    private OrgAdminApplyCenterClient() {
        super("orgadminapplycenter");
    }

    public static OrgAdminApplyCenterClient get() {
        return INSTANCE;
    }

    public int apply(long orgId, String reason, OAApplyUserInfo user, MutableBoolean adminExist) {
        return request("apply", orgId, reason, user).fill(0, adminExist, null).code;
    }

    public int recommond(String reason, OAApplyUserInfo user, long orgId, String recommondUid, OAApplyUserInfo recommondUser,
                         MutableBoolean adminExist) {
        return request("recommond", reason, user, orgId, recommondUid, recommondUser).fill(0, adminExist, null).code;
    }

    public int applyDepartHead(long orgId, String reason, OAApplyUserInfo user, long deptId, MutableBoolean adminExist) {
        return request("applyDepartHead", orgId, reason, user, deptId).fill(0, adminExist, null).code;
    }

    public int recommondDepartHead(String reason, OAApplyUserInfo user, long orgId, String recommondUid, OAApplyUserInfo recommondUser,
                                   long deptId, MutableBoolean adminExist) {
        return request("recommondDepartHead", reason, user, orgId, recommondUid, recommondUser, deptId).fill(0, adminExist, null).code;
    }
}
