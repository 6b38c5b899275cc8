package com.belrebex.protocol.cmmchotactive;

import com.belrebex.protocol.ProtocolClient;
import com.google.gson.JsonObject;

/** Client of the enterprise service tab's service: its sections and the hot activity. */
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

    /** The tab's sections for the organisation (0: a user with none) as the server's JSON; null when the call failed. */
    public JsonObject getServicePage(long orgId) {
        Reply r = request("getServicePage", orgId);
        return r.code == 0 ? r.<JsonObject>get(0, JsonObject.class) : null;
    }
}
