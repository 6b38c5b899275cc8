package com.belrebex.protocol.orgjoinapply;

import com.belrebex.protocol.ProtocolClient;

/** Client of the organisation join-application service. */
public class OrgJoinApplyClient extends ProtocolClient {
    private static final OrgJoinApplyClient INSTANCE = new OrgJoinApplyClient();

    private OrgJoinApplyClient() {
        super("orgjoinapply");
    }

    public static OrgJoinApplyClient get() {
        return INSTANCE;
    }

    public int recommend(long orgId, JoinOrgApplyInfo info) {
        return request("recommend", orgId, info).code;
    }
}
