package com.belrebex.protocol.clientsms;

import com.belrebex.protocol.ProtocolClient;

import java.util.ArrayList;

/** Client of the SMS service: activation and install messages. */
public class ClientSmsClient extends ProtocolClient {
    private static final ClientSmsClient INSTANCE = new ClientSmsClient();

    private ClientSmsClient() {
        super("clientsms");
    }

    public static ClientSmsClient get() {
        return INSTANCE;
    }

    public int sendActiveSmsByOrgId(long orgId, int appType) {
        return request("sendActiveSmsByOrgId", orgId, appType).code;
    }

    public int sendActiveSmsByMobile(String mobile, long orgId, int appType) {
        return request("sendActiveSmsByMobile", mobile, orgId, appType).code;
    }

    public void async_sendInstallSms(final long uid, final String token, final ArrayList<String> mobiles, final String body,
                                     final SendInstallSmsCallback callback) {
        async(() -> callback.process(request("sendInstallSms", uid, token, mobiles, body).code));
    }

    public void async_getInstallSmsContent(final int clientType, final String mobile, final GetInstallSmsContentCallback callback) {
        async(() -> {
            Reply r = request("getInstallSmsContent", clientType, mobile);
            callback.process(r.code, r.<String>get(0, String.class));
        });
    }
}
