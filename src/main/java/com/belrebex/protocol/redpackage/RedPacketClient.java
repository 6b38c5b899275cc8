package com.belrebex.protocol.redpackage;

import com.belrebex.protocol.ProtocolClient;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** Client of the red-packet service: which users are activated. */
public class RedPacketClient extends ProtocolClient {
    private static final RedPacketClient INSTANCE = new RedPacketClient();

    private RedPacketClient() {
        super("redpackage");
    }

    public static RedPacketClient get() {
        return INSTANCE;
    }

    public void async_getActivatedUser(final ArrayList<String> uids, final GetActivatedUserCallback callback) {
        async(() -> {
            Reply r = request("getActivatedUser", uids);
            ArrayList<String> ids = r.get(0, new TypeToken<ArrayList<String>>() {}.getType());
            callback.process(r.code, ids == null ? new ArrayList<String>() : ids);
        });
    }
}
