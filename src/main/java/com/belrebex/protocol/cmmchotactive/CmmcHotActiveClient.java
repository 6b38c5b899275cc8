package com.belrebex.protocol.cmmchotactive;

import com.belrebex.protocol.ProtocolClient;

/** Client of the hot activity service of the enterprise service tab. */
public class CmmcHotActiveClient extends ProtocolClient {
    private static final CmmcHotActiveClient INSTANCE = new CmmcHotActiveClient();

    private CmmcHotActiveClient() {
        super("cmmchotactive");
    }

    public static CmmcHotActiveClient get() {
        return INSTANCE;
    }

    /** The organisation's current hot activity; null when it has none or the call failed. */
    public HotActivityResponse getHotActivity(long orgId) {
        Reply r = request("getHotActivity", orgId);
        return r.code == 0 ? r.<HotActivityResponse>get(0, HotActivityResponse.class) : null;
    }
}
