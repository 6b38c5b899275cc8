package com.belrebex.protocol.push;

import com.belrebex.protocol.ProtocolClient;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** Client of the push service: what the server kept for the user (notices, friends, groups, shares). */
public class PushClient extends ProtocolClient {
    private static final PushClient INSTANCE = new PushClient();

    private PushClient() {
        super("push");
    }

    public static PushClient get() {
        return INSTANCE;
    }

    /** Takes the user's kept pushes; with none, the server answers when one comes or after a while. */
    public int fetch(ArrayList<PushInfo> pushes) {
        return request("fetch").fill(0, pushes, new TypeToken<ArrayList<PushInfo>>() {}.getType()).code;
    }
}
