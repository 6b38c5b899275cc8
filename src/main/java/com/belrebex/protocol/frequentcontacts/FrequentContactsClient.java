package com.belrebex.protocol.frequentcontacts;

import com.belrebex.component.aace.wrapper.FrequentVersionHolder;
import com.belrebex.protocol.ProtocolClient;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** Client of the frequent-contacts service. */
public class FrequentContactsClient extends ProtocolClient {
    private static final FrequentContactsClient INSTANCE = new FrequentContactsClient();

    private FrequentContactsClient() {
        super("frequentcontacts");
    }

    public static FrequentContactsClient get() {
        return INSTANCE;
    }

    /** The uids of the user's frequent contacts and the list's version. */
    public int getFrequentContacts(int version, FrequentVersionHolder newVersion, ArrayList<String> uids) {
        return request("getFrequentContacts", version).fill(0, newVersion, null)
                .fill(1, uids, new TypeToken<ArrayList<String>>() {}.getType()).code;
    }

    public void async_addFrequentContacts(final ArrayList<String> uids, final AddFrequentContactsCallback callback) {
        async(() -> callback.process(request("addFrequentContacts", uids).code));
    }

    public void async_delFrequentContacts(final String uid, final DelFrequentContactsCallback callback) {
        async(() -> callback.process(request("delFrequentContacts", uid).code));
    }
}
